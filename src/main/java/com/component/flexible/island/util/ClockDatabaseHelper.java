package com.component.flexible.island.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the alarm database with its "clocks" table; times are kept as "H:mm" text.
 */
public class ClockDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Set only by onCreate, which also runs through onUpgrade. It stays false until the database
     * is first opened.
     */
    private boolean created;

    public ClockDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table clocks (id integer primary key autoincrement, time text, create_time text, "
                + "repeat text, isSwitchOn integer, ifVibrate text)");
        created = true;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade deletes every saved alarm.
        db.execSQL("drop table if exists clocks");
        onCreate(db);
    }

    /**
     * True once this helper has made the table, so the caller knows it is new and empty.
     */
    public boolean isCreated() {
        return created;
    }
}
