package com.component.flexible.island.util;

import com.component.flexible.island.App;
import com.component.flexible.island.model.TransmissionStatusModel;
import com.component.flexible.island.model.event.ReceiveFileEvent;
import com.component.flexible.island.model.event.SendFileEvent;
import com.component.flexible.island.model.event.TransmissionType;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import select.media.plug.FileUtils;
import select.media.plug.MediaModel;

/**
 * Phone-to-phone transfer on one TCP port: the old phone (SendFile) connects to the address read
 * from the new phone's QR code, the new phone (Receive) stores the files in the app's download
 * folder. On the wire: int count, then for each file its UTF name, long size (-1: the sender could
 * not read it, no bytes follow) and the bytes; the receiver answers each file with one byte, 1 when
 * it stored the file whole.
 */
public class ThisUtils {

    /** The port both sides use. */
    public static int port = 8988;
    /**
     * Used both for connecting and for each read. A side that hears nothing for 30 s gives up the
     * round.
     */
    private static final int TIMEOUT = 30 * 1000;
    /**
     * Progress events for one file go out at most every 200 ms, plus one at its end.
     */
    private static final long PROGRESS_INTERVAL = 200;

    /** The models being sent, in the order of TransmissionMediaAdapter's list. */
    public static final List<MediaModel> sendModels = new ArrayList<>();
    /** Status of each position of sendModels; no entry while that item has not started. */
    public static final Map<Integer, TransmissionStatusModel> statusModels = new ConcurrentHashMap<>();
    /** The receiver's address while a send is under way, empty otherwise. */
    public static volatile String sendAddress = "";
    /** 1 pictures, 2 videos, 3 audio. */
    public static int sendType = 1;
    public static volatile boolean isSendDestroy = true;

    /** 1 while a receive round is under way. */
    public static volatile int receiveStatus = 0;
    /** The progress text of the current receive round. */
    public static volatile String receiveInfo = "";
    public static volatile boolean isStartReceive = false;
    public static volatile boolean isReceiveDestroy = true;

    private static ServerSocket serverSocket;

    /**
     * Sends every item of sendModels to sendAddress on one connection, then clears sendAddress,
     * which ends the send for the screens.
     */
    public static void SendFile() {
        // A copy, so changes to sendModels during the send cannot shift positions or their count.
        List<MediaModel> models = new ArrayList<>(sendModels);
        statusModels.clear();
        boolean sent = false;
        // Declared outside the try so the catch knows which item was under way.
        int position = 0;
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(sendAddress, port), TIMEOUT);
            socket.setSoTimeout(TIMEOUT);
            // Buffered, so each flush sends a header and its bytes together.
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            DataInputStream in = new DataInputStream(socket.getInputStream());
            // The receiver reads the count first and expects exactly this many entries.
            out.writeInt(models.size());
            for (; position < models.size(); position++) {
                setStatus(position, TransmissionType.SENDING, 0);
                File file = new File(models.get(position).getPath());
                boolean readable = sendOne(position, file, out);
                // Waits for the receiver's answer before the next file. This keeps both sides in
                // step, and a lost peer fails here after TIMEOUT.
                boolean stored = in.readByte() == 1;
                setStatus(position, readable && stored ? TransmissionType.SUCCESS : TransmissionType.FAIL,
                        readable && stored ? file.length() : progressOf(position));
            }
            sent = true;
        } catch (IOException e) {
            // position equals size only when every file went through and the failure came after,
            // such as on close.
            if (position < models.size()) {
                setStatus(position, TransmissionType.FAIL, progressOf(position));
            }
        }
        sendAddress = "";
        if (isSendDestroy) {
            // The toast is shown only while isSendDestroy is true.
            App.getContext().showToast(sent ? "发送完成！" : "发送失败！");
        }
        // This event has no position: it ends the whole send.
        EventBus.getDefault().post(new SendFileEvent(sent ? TransmissionType.SUCCESS : TransmissionType.FAIL));
    }

    /**
     * Writes one file's header and bytes; false when it could not be read (only the header goes).
     */
    private static boolean sendOne(int position, File file, DataOutputStream out) throws IOException {
        out.writeUTF(file.getName());
        InputStream input;
        try {
            input = new FileInputStream(file);
        } catch (IOException e) {
            out.writeLong(-1);
            // Without this flush the header would stay in the buffer while SendFile waits for the
            // answer. Both sides would then stall until the timeout.
            out.flush();
            return false;
        }
        try (InputStream in = input) {
            // The size is read once. At most this many bytes go out, even if the file grows
            // meanwhile, because the receiver reads exactly the announced count.
            long size = file.length();
            out.writeLong(size);
            byte[] buffer = new byte[64 * 1024];
            long done = 0, last = 0;
            int n;
            // Example: 100 000 bytes go out as one 65 536-byte read and then one of 34 464.
            while (done < size && (n = in.read(buffer, 0, (int) Math.min(buffer.length, size - done))) > 0) {
                out.write(buffer, 0, n);
                done += n;
                long now = System.currentTimeMillis();
                if (now - last >= PROGRESS_INTERVAL || done == size) {
                    last = now;
                    setStatus(position, TransmissionType.PROGRESS, done);
                }
            }
            if (done < size) {
                // Fewer bytes than announced would leave the receiver reading the next header as
                // file data, so the connection is given up.
                throw new IOException("file shrank: " + file);
            }
            out.flush();
        }
        return true;
    }

    private static int progressOf(int position) {
        TransmissionStatusModel model = statusModels.get(position);
        return model == null ? 0 : model.getProgress();
    }

    private static void setStatus(int position, TransmissionType type, long progress) {
        // Each position's entry is replaced, never updated in place.
        statusModels.put(position, new TransmissionStatusModel(position, type, (int) progress));
        EventBus.getDefault().post(new SendFileEvent(position, type));
    }

    /**
     * One round of the receiver: waits for a sender, stores the files it sends, and posts the
     * progress as ReceiveFileEvent text.
     */
    public static void Receive() {
        Socket socket;
        try {
            // The listening socket is kept across rounds and bound again only after closeServer.
            if (serverSocket == null) {
                ServerSocket server = new ServerSocket();
                // Must be set before bind, so the port can be bound again soon after a close.
                server.setReuseAddress(true);
                server.bind(new InetSocketAddress(port));
                serverSocket = server;
            }
            // Blocks until a sender connects. One round serves one sender.
            socket = serverSocket.accept();
        } catch (IOException e) {
            // The port is taken or the socket broke: open it again on the next round, after a pause.
            closeServer();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {
                // Restores the interrupt flag so the caller can see it and stop.
                Thread.currentThread().interrupt();
            }
            return;
        }
        // The text of the previous round is dropped here.
        receiveInfo = "";
        receiveStatus = 1;
        try (Socket s = socket) {
            s.setSoTimeout(TIMEOUT);
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            OutputStream out = s.getOutputStream();
            int count = in.readInt();
            postReceive("已连接：" + s.getInetAddress().getHostAddress() + "，共" + count + "个文件\n");
            File dir = new File(App.getContext().getDownloadPath());
            int stored = 0;
            for (int i = 0; i < count; i++) {
                // Only the last part of the sent name is kept, so the file always lands directly
                // in dir.
                String name = new File(in.readUTF()).getName();
                long size = in.readLong();
                boolean whole;
                // -1 means no bytes follow, so nothing is read for this entry.
                if (size < 0) {
                    postReceive("发送方无法读取：" + name + "\n");
                    whole = false;
                } else {
                    whole = receiveOne(in, dir, name, size);
                }
                // The answer SendFile waits for: 1 only when the whole file was stored.
                out.write(whole ? 1 : 0);
                out.flush();
                if (whole) stored++;
            }
            postReceive("接收完成！成功" + stored + "个，共" + count + "个，保存在：" + dir.getPath() + "\n");
        } catch (IOException e) {
            postReceive("接收中断：" + e.getMessage() + "\n");
        } finally {
            // Runs after every connection, whether it ended well or not.
            receiveStatus = 0;
            if (isReceiveDestroy) {
                App.getContext().showToast("文件接收结束");
            }
        }
    }

    /**
     * Reads size bytes into a new file in dir; when the file can't be written the bytes are still
     * read, so the stream stays in step.
     */
    private static boolean receiveOne(DataInputStream in, File dir, String name, long size) throws IOException {
        // Example: with "a.jpg" present, the file goes to "a (1).jpg".
        File file = freeFile(dir, name);
        postReceive("正在接收：" + name + "\n");
        OutputStream output;
        try {
            output = new FileOutputStream(file);
        } catch (IOException e) {
            // A file that can't be created is not fatal. The bytes are still read below, so the
            // next header lines up.
            output = null;
        }
        byte[] buffer = new byte[64 * 1024];
        long done = 0;
        try {
            while (done < size) {
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, size - done));
                if (n < 0) {
                    // The sender closed before sending all announced bytes.
                    throw new IOException("连接已断开");
                }
                if (output != null) output.write(buffer, 0, n);
                done += n;
            }
            if (output != null) output.close();
        } catch (IOException e) {
            if (output != null) output.close();
            // A partial file is removed. The exception then ends the whole round.
            file.delete();
            throw e;
        }
        if (output == null) {
            // The bytes were read but dropped, so the answer for this file is 0.
            postReceive("无法保存：" + file.getPath() + "\n");
            return false;
        }
        postReceive("已接收：" + file.getName() + "（" + FileUtils.convertFileSize(size) + "）\n");
        return true;
    }

    /** name in dir, or "name (n).ext" when that is taken. */
    private static File freeFile(File dir, String name) {
        File file = new File(dir, name);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a leading-dot name whole: ".nomedia" becomes ".nomedia (1)".
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        // Counts up from 1 until a free name is found: "a (1).jpg", "a (2).jpg", and so on.
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, base + " (" + i + ")" + ext);
        }
        return file;
    }

    private static void postReceive(String info) {
        // receiveInfo holds the whole round's text, while each event carries only the new part.
        receiveInfo += info;
        EventBus.getDefault().post(new ReceiveFileEvent(info));
    }

    private static void closeServer() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException ignored) {
            }
            // Null makes the next Receive round bind a new socket.
            serverSocket = null;
        }
    }
}
