package com.component.flexible.island.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * The weather service's city codes, from the database shipped in assets (table city: name, code).
 */
public class CityDbUtil {

    private static final String DB_NAME = "city.db";
    /**
     * Static, so queryCityNumByName reads what any instance's openDatabase opened.
     */
    private static SQLiteDatabase database;

    /**
     * Copies the database out of the assets on first use and opens it for the queries.
     */
    public void openDatabase(Context context) {
        File file = context.getDatabasePath(DB_NAME);
        // Copied only when the file is missing. A failed copy leaves the database unopened, and
        // lookups then return "".
        if (!file.exists() && !SQLdm.copyAsset(context, DB_NAME, file)) {
            return;
        }
        // Opened read-only; nothing writes to it.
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
        // The name is bound as a parameter; with several matches only the first row's code is
        // used.
        try (Cursor cursor = database.rawQuery("SELECT code FROM city WHERE name = ?", new String[]{name})) {
            if (cursor.moveToFirst()) {
                code = cursor.getString(0);
            }
        }
        return code;
    }
}
