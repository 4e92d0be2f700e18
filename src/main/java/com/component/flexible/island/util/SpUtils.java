/*
 * Opens one private SharedPreferences file per instance and reads or writes string entries in it,
 * returning the caller's default for a missing key.
 */
package com.component.flexible.island.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the SharedPreferences file of the given name.
 */
public class SpUtils {

    private final SharedPreferences sp;

    public SpUtils(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putValue(String key, String value) {
        // apply saves in the background, so this returns before the file is written.
        sp.edit().putString(key, value).apply();
    }
}
