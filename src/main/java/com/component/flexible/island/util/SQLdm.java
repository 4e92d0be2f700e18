package com.component.flexible.island.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.component.flexible.island.App;
import com.component.flexible.island.model.DataModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The wallpaper database: shipped in assets, copied once to the app's database folder and opened
 * from there.
 */
public class SQLdm {
    private static final String DB_NAME = "wallpaper.db";
    private static SQLiteDatabase database;

    /**
     * The asset is copied only when no file is there yet, so a newer asset never replaces an
     * existing copy.
     */
    public SQLiteDatabase openDatabase(Context context) {
        File dir = new File(App.getContext().getDatabasePath());
        File file = new File(dir, DB_NAME);
        if (!file.exists()) {
            copyAsset(context, DB_NAME, file);
        }
        // Read-only: the shipped data is only queried. This also sets the static handle that
        // queryDataType uses, so it must run first.
        database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        return database;
    }

    /**
     * Copies a database shipped in assets to file, making its folder; on failure the partial copy
     * is deleted and false returned.
     */
    static boolean copyAsset(Context context, String name, File file) {
        // The database folder may not exist yet on a fresh install.
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Deleting the partial copy keeps the exists() check in openDatabase from taking it
            // for a whole one.
            file.delete();
            return false;
        }
    }

    /**
     * The wallpapers of one category in their stored order; an unknown category gives an empty list.
     */
    public static List<DataModel> queryDataType(String type) {
        List<DataModel> list = new ArrayList<>();
        // The type is bound as an argument, so any text is matched literally.
        try (Cursor cursor = database.rawQuery("select img, path from wallpaper where type = ? order by id", new String[]{type})) {
            while (cursor.moveToNext()) {
                list.add(new DataModel(cursor.getString(0), cursor.getString(1)));
            }
        }
        return list;
    }
}
