// Stand-in for the media picker library (select.media.plug): folder creation and file size text.
package select.media.plug;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    private static final long KB = 1024;
    private static final long MB = KB * 1024;
    private static final long GB = MB * 1024;

    /** True when the folder exists afterwards. */
    public static boolean createFolder(String path) {
        File folder = new File(path);
        return folder.isDirectory() || folder.mkdirs();
    }

    /** e.g. 512 B, 1.5 KB, 20.3 MB, 1.2 GB */
    public static String convertFileSize(long size) {
        if (size >= GB) return String.format(Locale.US, "%.1f GB", (float) size / GB);
        if (size >= MB) return String.format(Locale.US, "%.1f MB", (float) size / MB);
        if (size >= KB) return String.format(Locale.US, "%.1f KB", (float) size / KB);
        return size + " B";
    }
}
