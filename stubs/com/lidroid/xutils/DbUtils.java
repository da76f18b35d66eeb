/*
 * Unlike xUtils, this reads none of the library's annotations (such as @Table, @Id, @Column or
 * @Transient), so table, columns and key come only from the class name, field names and Java
 * modifiers.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xUtils 2's DbUtils (com.lidroid.xutils), which no registry here serves: keeps
 * plain objects in an SQLite database, one table per class (named after the class), one column per
 * field. A field named "id" or "_id" is the key; an int or long key is given by the database.
 */
public class DbUtils {

    private final SQLiteDatabase db;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context, String dbName) {
        // Each call opens and wraps the database anew, whereas xUtils keeps one DbUtils per
        // database name and hands that back.
        return new DbUtils(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(entityType)).append(" (");
        List<Field> fields = fields(entityType);
        for (int i = 0; i < fields.size(); i++) {
            Field f = fields.get(i);
            sql.append(i == 0 ? "" : ", ").append('"').append(f.getName()).append('"');
            if (isId(f)) {
                sql.append(isIntegral(f) ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT PRIMARY KEY");
            } else {
                sql.append(isIntegral(f) ? " INTEGER" : f.getType() == String.class ? " TEXT" : " REAL");
            }
        }
        try {
            db.execSQL(sql.append(')').toString());
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        List<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = db.query(table(entityType), null, null, null, null, null, null);
            while (cursor.moveToNext()) {
                T entity = entityType.newInstance();
                for (Field f : fields(entityType)) {
                    int col = cursor.getColumnIndex(f.getName());
                    if (col < 0 || cursor.isNull(col)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == String.class) {
                        f.set(entity, cursor.getString(col));
                    } else if (t == int.class || t == Integer.class) {
                        f.set(entity, cursor.getInt(col));
                    } else if (t == long.class || t == Long.class) {
                        f.set(entity, cursor.getLong(col));
                    } else if (t == boolean.class || t == Boolean.class) {
                        f.set(entity, cursor.getInt(col) != 0);
                    } else if (t == double.class || t == Double.class) {
                        f.set(entity, cursor.getDouble(col));
                    } else if (t == float.class || t == Float.class) {
                        f.set(entity, cursor.getFloat(col));
                    }
                }
                result.add(entity);
            }
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * xUtils' save first creates the table if it is missing, but this one inserts at once, so
     * createTableIfNotExist must have run for the class or the insert fails with DbException; it
     * also writes the new row id into the key field, as xUtils does only in saveBindingId.
     */
    public void save(Object entity) throws DbException {
        try {
            ContentValues values = new ContentValues();
            Field key = null;
            for (Field f : fields(entity.getClass())) {
                Object v = f.get(entity);
                if (isId(f) && isIntegral(f)) {
                    key = f;
                    if (((Number) v).longValue() == 0) {
                        continue;
                    }
                }
                if (v == null) {
                    values.putNull(f.getName());
                } else if (v instanceof Boolean) {
                    values.put(f.getName(), (Boolean) v ? 1 : 0);
                } else if (v instanceof Integer || v instanceof Long) {
                    values.put(f.getName(), ((Number) v).longValue());
                } else if (v instanceof Number) {
                    values.put(f.getName(), ((Number) v).doubleValue());
                } else {
                    values.put(f.getName(), v.toString());
                }
            }
            long rowId = db.insertOrThrow(table(entity.getClass()), null, values);
            if (key != null) {
                if (key.getType() == int.class || key.getType() == Integer.class) {
                    key.set(entity, (int) rowId);
                } else {
                    key.set(entity, rowId);
                }
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private static String table(Class<?> type) {
        return '"' + type.getName().replace('.', '_') + '"';
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static boolean isId(Field f) {
        return f.getName().equals("id") || f.getName().equals("_id");
    }

    private static boolean isIntegral(Field f) {
        Class<?> t = f.getType();
        return t == int.class || t == Integer.class || t == long.class || t == Long.class || t == boolean.class;
    }
}
