package com.component.flexible.island.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The weather service's city codes, from the database shipped in assets (table city: name, code).
 */
public class CityDbUtil {

    private static final String DB_NAME = "city.db";
    private static SQLiteDatabase database;

    /**
     * Copies the database out of the assets on first use and opens it for the queries.
     */
    public void openDatabase(Context context) {
        File file = context.getDatabasePath(DB_NAME);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(DB_NAME);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
                return;
            }
        }
        database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * Returns the city's code, or an empty string when the city has none.
     */
    public static String queryCityNumByName(String name) {
        String code = "";
        if (database == null) {
            return code;
        }
        try (Cursor cursor = database.rawQuery("SELECT code FROM city WHERE name = ?", new String[]{name})) {
            if (cursor.moveToFirst()) {
                code = cursor.getString(0);
            }
        }
        return code;
    }
}
