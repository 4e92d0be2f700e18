/*
 * Builds two multi-line reports, one on the processor and one on the device and screen. They draw
 * on Build fields, Runtime, display metrics and files under /proc and /sys. When a file cannot be
 * read, the processor name falls back to Build.HARDWARE and the frequency line is left out.
 */
package com.component.flexible.island.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/**
 * Text about the phone's processor and the device itself, read from the system.
 */
public class DeviceInfoUtils {

    public static String getCpuInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("处理器：").append(getCpuName()).append("\n");
        sb.append("核心数：").append(Runtime.getRuntime().availableProcessors()).append("\n");
        sb.append("指令集：").append(TextUtils.join(", ", Build.SUPPORTED_ABIS)).append("\n");
        sb.append("硬件：").append(Build.HARDWARE);
        // Reads only cpu0's maximum. The line is added only if the file exists and holds a number.
        String maxFreq = readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        if (maxFreq != null) {
            // Dividing kHz by 1,000,000 gives GHz, so 2841600 becomes "2.84 GHz".
            try {
                // The file holds kHz.
                sb.append("\n最高频率：").append(String.format(Locale.CHINA, "%.2f GHz", Long.parseLong(maxFreq.trim()) / 1000000f));
            } catch (NumberFormatException ignored) {
            }
        }
        return sb.toString();
    }

    public static String getDeviceAllInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return "品牌：" + Build.BRAND + "\n" +
                "型号：" + Build.MODEL + "\n" +
                "厂商：" + Build.MANUFACTURER + "\n" +
                "设备：" + Build.DEVICE + "\n" +
                "主板：" + Build.BOARD + "\n" +
                "系统版本：Android " + Build.VERSION.RELEASE + "（API " + Build.VERSION.SDK_INT + "）\n" +
                "版本号：" + Build.DISPLAY + "\n" +
                "屏幕分辨率：" + dm.widthPixels + " × " + dm.heightPixels + "\n" +
                "屏幕密度：" + dm.densityDpi + " dpi";
    }

    /**
     * The processor's name from /proc/cpuinfo, or the hardware name when the file gives none.
     */
    private static String getCpuName() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines without a colon, such as blank lines between cores, are skipped.
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String key = line.substring(0, colon).trim();
                // The first line with any of the three keys wins. When a file lists model name per
                // core, the first core's name is used.
                if (key.equals("Hardware") || key.equals("model name") || key.equals("Processor")) {
                    return line.substring(colon + 1).trim();
                }
            }
        } catch (IOException ignored) {
        }
        // Reached when the file cannot be read or has none of the keys.
        return Build.HARDWARE;
    }

    private static String readFirstLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            // An empty file also gives null, the same as a read error, so callers check only for
            // null.
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }
}
