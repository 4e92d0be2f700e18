package com.component.flexible.island.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;

/**
 * Storage and memory figures from the system. The type argument picks the storage: 0 the phone's
 * internal storage, any other value the shared (external) storage.
 */
public class SDCardUtils {

    /**
     * Total size of the storage, e.g. "64.00 GB".
     */
    public static String getTotalStorage(Context context, int type) {
        // Sizes are formatted for the context's locale, in 1000-based units.
        return Formatter.formatFileSize(context, getStatFs(type).getTotalBytes());
    }

    /**
     * Used size of the storage.
     */
    public static String getUsedStorage(Context context, int type) {
        // Used means total minus what the app could still write. Space the system reserves counts
        // as used.
        StatFs statFs = getStatFs(type);
        return Formatter.formatFileSize(context, statFs.getTotalBytes() - statFs.getAvailableBytes());
    }

    /**
     * Used share of the storage in whole percent, e.g. "37".
     */
    public static String getUsedPercent(Context context, int type) {
        // An illustrative example: 64 GB total with 40.3 GB available gives 23.7 GB used and "37".
        // The percent is cut down to a whole number, never rounded up.
        StatFs statFs = getStatFs(type);
        long total = statFs.getTotalBytes();
        long used = total - statFs.getAvailableBytes();
        // A storage reporting zero bytes gives "0" rather than dividing by zero.
        return String.valueOf(total == 0 ? 0 : used * 100 / total);
    }

    public static String getRAMInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return "总运行内存：" + Formatter.formatFileSize(context, info.totalMem) + "\n" +
                "可用运行内存：" + Formatter.formatFileSize(context, info.availMem) + "\n" +
                "已用运行内存：" + Formatter.formatFileSize(context, info.totalMem - info.availMem);
    }

    /**
     * Any type other than 0, negative ones included, picks the shared storage.
     */
    private static StatFs getStatFs(int type) {
        File dir = type == 0 ? Environment.getDataDirectory() : Environment.getExternalStorageDirectory();
        return new StatFs(dir.getPath());
    }
}
