// Stand-in for org.litepal.LitePal (LitePal ORM, not served): the static entry points the app
// calls, backed by a real SQLite database (see LitePalDb).
package org.litepal;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

public final class LitePal {

    private LitePal() {
    }

    /**
     * Must run before any other call; calling it again starts over with the given context.
     */
    public static void initialize(Context context) {
        LitePalDb.initialize(context);
    }

    /**
     * Starts a query sorted by the given SQL order clause, e.g. "id desc".
     */
    public static FluentQuery order(String column) {
        return new FluentQuery(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return LitePalDb.query(modelClass, null, null, null);
    }

    /**
     * Sets the given columns on the row with this id; returns the number of rows changed.
     */
    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return LitePalDb.open(modelClass).update(LitePalDb.tableName(modelClass), values,
                "id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Removes the row with this id; returns the number of rows removed.
     */
    public static int delete(Class<?> modelClass, long id) {
        return LitePalDb.open(modelClass).delete(LitePalDb.tableName(modelClass),
                "id = ?", new String[]{String.valueOf(id)});
    }
}
