package com.component.flexible.island.util;

import com.component.flexible.island.App;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Text helpers shared by the editors and the article screen.
 */
public class Util {

    /**
     * Words that the editors refuse to save.
     */
    private static final String[] BANNED_WORDS = {
            "赌博", "毒品", "色情", "诈骗", "枪支", "暴恐", "传销", "代开发票"
    };

    /**
     * True when the text holds one of the banned words.
     */
    public static boolean isHidden(String text) {
        // Plain substring match: a banned word anywhere in the text counts, even inside a longer
        // word. A null text throws.
        for (String word : BANNED_WORDS) {
            if (text.contains(word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The current time in the given SimpleDateFormat pattern, e.g. "HH:mm".
     */
    public static String getdaytime(String pattern) {
        // Uses the default locale and time zone. A new formatter each call, since SimpleDateFormat
        // must not be shared between threads.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * The whole text of an asset file (UTF-8), or null when it can't be read.
     */
    public static String getStringFromAssets(String path) {
        try (InputStream in = App.getContext().getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoded only once at the end, so a multi-byte character split across two reads stays
            // whole.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
