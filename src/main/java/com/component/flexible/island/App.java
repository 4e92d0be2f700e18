/*
 * Registers itself as a static context when the process starts, sets up the permission, storage,
 * swipe-back, HTTP and analytics libraries, and opens two helper databases. After that it serves
 * file paths and toasts to the rest of the app. The static getContext() and getAlbumDir() only
 * work after onCreate has assigned the field. Each public media path getter builds a folder named
 * after the app under a public external directory, asks FileUtils to create it, and returns the
 * path whether or not creation succeeded.
 */
package com.component.flexible.island;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.component.flexible.island.ad.AdConfig;
import com.component.flexible.island.util.CityDbUtil;
import com.component.flexible.island.util.RxHttpManager;
import com.component.flexible.island.util.SQLdm;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

import org.litepal.LitePal;

import select.media.plug.FileUtils;

public class App extends Application {
    /**
     * Null until onCreate runs; the static accessors and AdConfig's channel check read it.
     */
    private static App context;
    public static App getContext() {
        return context;
    }
    public String getDatabasePath() {
        // Parent of the app's external cache directory plus "/databases", e.g. ".../<pkg>/cache"
        // becomes ".../<pkg>/databases".
        return getExternalCacheDir().getParent() + "/databases";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any library setup, so code reached from the calls below can already use
        // App.getContext().
        context = this;
        XXPermissions.setScopedStorage(true);
        LitePal.initialize(this);
        //初始化 qmui 滑动返回
        QMUISwipeBackActivityManager.init(this);

        RxHttpManager.init(this);
        // The helper instances are local and dropped once openDatabase returns; each receives the
        // application context.
        CityDbUtil cityDbUtil = new CityDbUtil();
        cityDbUtil.openDatabase(context);
        SQLdm sqLdm = new SQLdm();
        sqLdm.openDatabase(context);

        // Only preInit runs here; the channel comes from the same string resource that AdConfig's
        // channel check compares.
        UMConfigure.preInit(this, AdConfig.UmengId, getString(R.string.channel));
    }


    public void showToast(String s) {
        // A Handler on the main looper shows the toast, so showToast may be called from any
        // thread; message 0 only triggers handleMessage.
        new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Toast.makeText(App.getContext(), s, Toast.LENGTH_SHORT).show();
            }
        }.sendEmptyMessage(0);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed in attachBaseContext, before onCreate, so classes in
        // secondary dex files can load.
        MultiDex.install(this);
    }

    public static String getAlbumDir() {
        // Internal files path with a trailing slash, e.g. ".../files/album/"; the folder is made
        // on first use.
        String dir = context.getFilesDir() + "/album/";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    public String getImgPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                + "/" + getText(R.string.app_name);
        boolean created = FileUtils.createFolder(path);
        System.out.println(created);
        return path;
    }

    public String getVideoPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath()
                + "/" + getText(R.string.app_name);
        boolean created = FileUtils.createFolder(path);
        System.out.println(created);
        return path;
    }

    public String getDownloadPath() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                + "/" + getText(R.string.app_name);
        boolean created = FileUtils.createFolder(path);
        System.out.println(created);
        return path;
    }

    /**
     * 手机截屏默认存储路径
     *
     * @param name 1:dcim  其他:pictures
     * @return 存储路径
     */
    public String getSystemScreenshotPath(int name) {
        // Any value other than 1 keeps Pictures: name=1 gives DCIM/Screenshots, name=0 gives
        // Pictures/Screenshots.
        String type = Environment.DIRECTORY_PICTURES;
        if (name == 1) {
            type = Environment.DIRECTORY_DCIM;
        }
        String path = Environment.getExternalStoragePublicDirectory(type).getAbsolutePath()
                + "/Screenshots";
        System.out.println("getSystemScreenshotPath: " + path);
        FileUtils.createFolder(path);
        return path;
    }

    public String getAudioPath() {
        String audio = "ringtones";
        // App-specific external directory of type "ringtones", returned with a trailing slash,
        // unlike the media getters above.
        return getExternalFilesDir(audio).getPath() + "/";
    }
}
