/*
 * Drives a file transfer between an old phone that sends and a new phone that receives, both as
 * activities in one JVM, over a socket on the loopback address. startReceiver opens NewActivity
 * and starts its receiver on a port that is picked once and kept in receiverPort. Each sending
 * test then reaches TransmissionActivity, either through OldActivity's picker and scan steps or
 * directly through send. waitForDialog pumps the main looper until the result dialog shows.
 * ThisUtils holds static fields that every screen reads and writes, so setUp resets them, and
 * tearDown destroys every screen that open recorded and points ThisUtils.port back at the
 * receiver.
 */
package com.component.flexible.island;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.component.flexible.island.model.event.TransmissionType;
import com.component.flexible.island.ui.second.NewActivity;
import com.component.flexible.island.ui.second.OldActivity;
import com.component.flexible.island.ui.second.ScanActivity;
import com.component.flexible.island.ui.second.TransmissionActivity;
import com.component.flexible.island.util.ThisUtils;
import com.component.flexible.island.view.RecyclerCoverFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import select.media.plug.MediaModel;

@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    /** The port of the receiver thread that NewActivity starts; it lives on across tests. */
    private static int receiverPort;

    /**
     * Holds the source files that file() writes; the received copies land in the app's download
     * path, not here.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Every activity built through open, kept so that tearDown can destroy it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // Gives Robolectric's Environment an external directory before any screen asks for storage
        // paths.
        ShadowEnvironment.addExternalDir("sdcard");
        // ThisUtils fields are static and outlive a test; leftover models, statuses or an address
        // would change which screen the start button opens and what the lists show.
        ThisUtils.sendModels.clear();
        ThisUtils.statusModels.clear();
        ThisUtils.sendAddress = "";
        ThisUtils.receiveStatus = 0;
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) controller.destroy();
        // sendWithoutReceiverFails points the port at a closed one, so later tests must get the
        // live receiver's port back; it is skipped while no receiver has been started.
        if (receiverPort != 0) ThisUtils.port = receiverPort;
    }

    @Test
    public void pickedFilesGoFromOldPhoneToNewPhone() throws Exception {
        startReceiver();
        // A 3-byte file and a 307,200-byte one (300 × 1024), so both a tiny copy and a long copy
        // are compared byte for byte.
        File small = file("a.jpg", 3);
        File big = file("b.jpg", 300 * 1024);

        OldActivity old = open(OldActivity.class);
        ShadowActivity shadowOld = shadowOf(old);
        old.findViewById(R.id.ib_send_pic).performClick();
        Intent picked = new Intent();
        ClipData clip = ClipData.newRawUri(null, Uri.fromFile(small));
        clip.addItem(new ClipData.Item(Uri.fromFile(big)));
        picked.setClipData(clip);
        shadowOld.receiveResult(shadowOld.getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        idle();
        // Once files are picked, OldActivity asks ScanActivity for the receiver's address.
        Intent scan = shadowOld.getNextStartedActivityForResult().intent;
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        shadowOld.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("ipAddress", "127.0.0.1"));
        idle();

        // OldActivity's next started intent is built into the TransmissionActivity that actually
        // sends.
        TransmissionActivity sending = open(TransmissionActivity.class,
                shadowOld.getNextStartedActivity());
        waitForDialog("发送完成！");

        // The receiver stores each file under its own name in the download path.
        File dir = new File(App.getContext().getDownloadPath());
        assertArrayEquals(Files.readAllBytes(small.toPath()), Files.readAllBytes(new File(dir, "a.jpg").toPath()));
        assertArrayEquals(Files.readAllBytes(big.toPath()), Files.readAllBytes(new File(dir, "b.jpg").toPath()));
        RecyclerView list = sending.findViewById(R.id.recycler_transmission);
        // One row per sent file; tv_item1 holds that file's status text.
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertEquals("发送完成", ((TextView) list.getChildAt(i).findViewById(R.id.tv_item1)).getText().toString());
        }
        // A finished send clears the stored address.
        assertEquals("", ThisUtils.sendAddress);
    }

    @Test
    public void unreadableFileFailsAloneAndTakenNamesGetANumber() throws Exception {
        startReceiver();
        File dir = new File(App.getContext().getDownloadPath());
        // A one-byte c.mp4 already in the download folder takes the name, so the incoming video is
        // expected as "c (1).mp4".
        Files.write(new File(dir, "c.mp4").toPath(), new byte[]{9});
        File video = file("c.mp4", 5000);
        ArrayList<MediaModel> models = new ArrayList<>();
        // This path does not exist in the temporary folder, so the sender cannot read the first
        // model.
        models.add(new MediaModel(new File(tmp.getRoot(), "gone.mp4").getPath(), 10, 2, 0));
        models.add(new MediaModel(video.getPath(), video.length(), 2, 1000));

        send(models, "127.0.0.1");
        waitForDialog("发送完成！");

        // Statuses follow the model order, and the unreadable first file does not stop the second.
        assertEquals(TransmissionType.FAIL, ThisUtils.statusModels.get(0).getType());
        assertEquals(TransmissionType.SUCCESS, ThisUtils.statusModels.get(1).getType());
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(new File(dir, "c (1).mp4").toPath()));
        // The receiver's info text carries the sender's note naming the unreadable file.
        assertTrue(ThisUtils.receiveInfo.contains("发送方无法读取：gone.mp4"));
    }

    @Test
    public void sendWithoutReceiverFails() throws Exception {
        // Binding port 0 yields a free port; closing it at once leaves nothing listening there, so
        // the connection attempt fails.
        try (ServerSocket free = new ServerSocket(0)) {
            ThisUtils.port = free.getLocalPort();
        }
        ArrayList<MediaModel> models = new ArrayList<>();
        File picture = file("d.jpg", 10);
        models.add(new MediaModel(picture.getPath(), picture.length(), 1, 0));

        send(models, "127.0.0.1");
        waitForDialog("发送失败！请检查两台设备是否在同一网络下！");

        assertEquals(TransmissionType.FAIL, ThisUtils.statusModels.get(0).getType());
        // The address is cleared on failure as well as on success.
        assertEquals("", ThisUtils.sendAddress);
    }

    @Test
    public void roleButtonsOpenTheirScreensAfterTheAd() {
        // The start button's target depends on the cover flow's selected item and on ThisUtils'
        // send state; idle() lets posted work, such as the ad, run before each check.
        MainActivity main = open(MainActivity.class);
        idle();
        View start = main.findViewById(R.id.qib_start);

        start.performClick();
        idle();
        assertEquals(NewActivity.class.getName(), nextStarted(main));

        RecyclerCoverFlow rcf = main.findViewById(R.id.rcf);
        // Scrolls the cover flow by one item width, then gives the scroll three seconds of looper
        // time to settle on the next item.
        rcf.smoothScrollBy(rcf.getChildAt(0).getWidth(), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        start.performClick();
        idle();
        assertEquals(OldActivity.class.getName(), nextStarted(main));

        // A pending model plus an address make the same button open TransmissionActivity instead
        // of OldActivity.
        ThisUtils.sendModels.add(new MediaModel("/x.jpg", 1, 1, 0));
        ThisUtils.sendAddress = "127.0.0.1";
        start.performClick();
        idle();
        assertEquals(TransmissionActivity.class.getName(), nextStarted(main));
    }

    private void startReceiver() throws IOException {
        // Only the first call picks a port; the receiver started then keeps listening on it for
        // the rest of the run.
        if (receiverPort == 0) {
            try (ServerSocket free = new ServerSocket(0)) {
                receiverPort = free.getLocalPort();
            }
            ThisUtils.port = receiverPort;
        }
        // Granted so that NewActivity can write received files without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewActivity receiver = open(NewActivity.class);
        receiver.findViewById(R.id.qib_start).performClick();
        idle();
    }

    private void send(ArrayList<MediaModel> models, String address) {
        // A bare activity serves only as the context that TransmissionActivity.show starts from;
        // the first model's flag stands for the whole batch.
        Activity host = open(Activity.class);
        TransmissionActivity.show(host, models.get(0).getFlag(), models, address);
        open(TransmissionActivity.class, shadowOf(host).getNextStartedActivity());
    }

    private File file(String name, int size) throws IOException {
        byte[] bytes = new byte[size];
        // Seeding with the size makes the contents repeatable for a given size.
        new Random(size).nextBytes(bytes);
        File file = new File(tmp.getRoot(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String nextStarted(Activity activity) {
        // Pops the intent; the assertion fails the test when nothing was started, instead of a
        // NullPointerException on the next line.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent.getComponent().getClassName();
    }

    private static void waitForDialog(String message) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 s, for socket threads to finish and post the dialog;
        // a shown dialog may since have been dismissed, hence the isShowing check.
        for (int i = 0; i < 200; i++) {
            idle();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && shows(dialog.getWindow().getDecorView(), message)) return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog: " + message);
    }

    private static boolean shows(View view, String text) {
        // Depth-first search; contentEquals compares the text as a CharSequence, so styled text
        // with the same characters still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private <T extends Activity> T open(Class<T> type) {
        return open(type, null);
    }

    /**
     * A null intent lets Robolectric supply a default; setup() takes the activity through create,
     * start and resume before it is recorded.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }
}
