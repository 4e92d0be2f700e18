// Part of the LitePal stand-in (LitePal ORM, not served): the SQLite store behind LitePal and
// LitePalSupport. Each model class gets a table named after it, with an "id" primary key and one
// column per field of the class and its superclasses below LitePalSupport; a model's own "id"
// field holds its row id. Values always travel as SQL parameters.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class LitePalDb {
    private static final String DB_NAME = "litepal.db";
    private static final String ID = "id";

    private static Context context;
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> READY = new HashSet<>();

    private LitePalDb() {
    }

    /**
     * Starts over with this context: the database is opened again on next use. The previous
     * helper is dropped, not closed, as its database may already be gone.
     */
    static synchronized void initialize(Context appContext) {
        helper = null;
        READY.clear();
        Context app = appContext.getApplicationContext();
        context = app != null ? app : appContext;
    }

    /**
     * The database, with the model's table created or given its missing columns on first use.
     */
    public static synchronized SQLiteDatabase open(Class<?> modelClass) {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(context) has not been called");
        }
        if (helper == null) {
            // The database name is fixed and its version stays at 1 with an empty onUpgrade;
            // LitePal instead reads the name, version and model list from litepal.xml and rebuilds
            // tables when the version goes up.
            helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Tables are made on first use of each model class.
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        // Each model's table is made the first time its class is used after initialize, not from a
        // mapping list read when the database opens, as LitePal does.
        if (!READY.contains(modelClass)) {
            createTable(db, modelClass);
            READY.add(modelClass);
        }
        return db;
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    public static void save(Object model) {
        Class<?> type = model.getClass();
        SQLiteDatabase db = open(type);
        ContentValues values = new ContentValues();
        for (Field f : columns(type)) {
            putValue(values, f, get(f, model));
        }
        Field idField = idField(type);
        Object idValue = idField == null ? null : get(idField, model);
        long id = idValue == null ? 0 : ((Number) idValue).longValue();
        // The model's own id field decides between insert and update, and a set id with no
        // matching row is inserted under a new id; LitePal decides by the row id that
        // LitePalSupport keeps from the model's last save or query.
        if (id > 0 && db.update(tableName(type), values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
            return;
        }
        long newId = db.insertOrThrow(tableName(type), null, values);
        if (idField != null) {
            setNumber(idField, model, newId);
        }
    }

    public static <T> List<T> query(Class<T> modelClass, String selection, String[] args, String orderBy) {
        SQLiteDatabase db = open(modelClass);
        List<T> list = new ArrayList<>();
        List<Field> fields = columns(modelClass);
        Field idField = idField(modelClass);
        try (Cursor c = db.query(tableName(modelClass), null, selection, args, null, null, orderBy)) {
            while (c.moveToNext()) {
                T model = newInstance(modelClass);
                for (Field f : fields) {
                    readValue(c, c.getColumnIndex(f.getName()), f, model);
                }
                if (idField != null) {
                    setNumber(idField, model, c.getLong(c.getColumnIndexOrThrow(ID)));
                }
                list.add(model);
            }
        }
        return list;
    }

    private static void createTable(SQLiteDatabase db, Class<?> type) {
        String table = quote(tableName(type));
        List<Field> fields = columns(type);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields) {
            sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
        }
        db.execSQL(sql.append(')').toString());
        // A table made by an older model class gets the columns its fields have gained since.
        Set<String> existing = new HashSet<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                existing.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase(Locale.ROOT));
            }
        }
        // Columns are only ever added here: a column whose field was removed or renamed stays in
        // the table, whereas LitePal drops it on an upgrade.
        for (Field f : fields) {
            if (!existing.contains(f.getName().toLowerCase(Locale.ROOT))) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + quote(f.getName()) + " " + sqlType(f.getType()));
            }
        }
    }

    /**
     * The stored fields other than id: instance fields of a supported type, subclass first.
     */
    private static List<Field> columns(Class<?> type) {
        List<Field> list = new ArrayList<>();
        Set<String> names = new HashSet<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || sqlType(f.getType()) == null || f.getName().equalsIgnoreCase(ID)
                        || !names.add(f.getName().toLowerCase(Locale.ROOT))) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static Field idField(Class<?> type) {
        for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Class<?> t = f.getType();
                if (!Modifier.isStatic(f.getModifiers()) && f.getName().equalsIgnoreCase(ID)
                        && (t == int.class || t == long.class || t == Integer.class || t == Long.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * A short field gets no column, so save and query skip it without notice, though LitePal
     * stores short fields too.
     */
    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
            return "REAL";
        }
        return null;
    }

    private static void putValue(ContentValues values, Field f, Object v) {
        String key = f.getName();
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof String) {
            values.put(key, (String) v);
        } else if (v instanceof Boolean) {
            values.put(key, (Boolean) v ? 1 : 0);
        } else if (v instanceof Date) {
            values.put(key, ((Date) v).getTime());
        } else if (v instanceof Double || v instanceof Float) {
            values.put(key, ((Number) v).doubleValue());
        } else {
            values.put(key, ((Number) v).longValue());
        }
    }

    private static void readValue(Cursor c, int index, Field f, Object model) {
        if (index < 0) {
            return;
        }
        Class<?> t = f.getType();
        Object v;
        if (c.isNull(index)) {
            if (t.isPrimitive()) {
                return;
            }
            v = null;
        } else if (t == String.class) {
            v = c.getString(index);
        } else if (t == int.class || t == Integer.class) {
            v = c.getInt(index);
        } else if (t == long.class || t == Long.class) {
            v = c.getLong(index);
        } else if (t == boolean.class || t == Boolean.class) {
            v = c.getInt(index) != 0;
        } else if (t == Date.class) {
            v = new Date(c.getLong(index));
        } else if (t == double.class || t == Double.class) {
            v = c.getDouble(index);
        } else {
            v = c.getFloat(index);
        }
        set(f, model, v);
    }

    private static void setNumber(Field f, Object model, long value) {
        Class<?> t = f.getType();
        set(f, model, t == int.class || t == Integer.class ? (Object) (int) value : (Object) value);
    }

    private static Object get(Field f, Object model) {
        try {
            return f.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object model, Object value) {
        try {
            f.set(model, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getName() + " needs a no-argument constructor", e);
        }
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }
}
