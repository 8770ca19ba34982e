// Part of the LitePal stand-in: maps models to SQLite rows. A model's table is named after its class
// and has an "id" key plus one column per non-static, non-transient field of a plain type (String,
// numbers, boolean, boxed or not). A field holding another model keeps that model's id in
// "<field>_id"; a list of models is kept through "<owner>_<field>_id" in the listed model's table.
// Tables and missing columns are made on demand; values always go in as SQL parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.exceptions.DatabaseGenerateException;
import org.litepal.exceptions.LitePalSupportException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class DataHandler {
    private static final Object LOCK = new Object();
    // table name (lower case) -> its column names (lower case)
    private static final Map<String, Set<String>> TABLES = new HashMap<>();
    private static SQLiteDatabase tablesOf;

    private DataHandler() {
    }

    // ---- public entry points (used by LitePal and FluentQuery) ----

    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return true;
        }
        synchronized (LOCK) {
            SQLiteDatabase db = database();
            db.beginTransaction();
            try {
                for (T model : collection) {
                    if (model != null) {
                        saveModel(db, model);
                    }
                }
                db.setTransactionSuccessful();
                return true;
            } catch (Exception e) {
                throw new LitePalSupportException("saveAll failed", e);
            } finally {
                db.endTransaction();
            }
        }
    }

    public static <T extends LitePalSupport> List<T> find(Class<T> modelClass, boolean isEager, String... conditions) {
        synchronized (LOCK) {
            SQLiteDatabase db = database();
            String table = ensureTable(db, modelClass);
            String where = conditions != null && conditions.length > 0 ? conditions[0] : null;
            String[] args = whereArgs(conditions);
            List<T> result = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = db.query(quote(table), null, where, args, null, null, "id");
                while (cursor.moveToNext()) {
                    T model = readModel(modelClass, cursor);
                    if (isEager) {
                        loadAssociations(db, model, cursor);
                    }
                    result.add(model);
                }
            } catch (Exception e) {
                throw new LitePalSupportException("find " + table + " failed", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return result;
        }
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        synchronized (LOCK) {
            SQLiteDatabase db = database();
            String table = ensureTable(db, modelClass);
            String where = conditions != null && conditions.length > 0 ? conditions[0] : null;
            return db.delete(quote(table), where, whereArgs(conditions));
        }
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        synchronized (LOCK) {
            SQLiteDatabase db = database();
            String table = ensureTable(db, modelClass);
            String where = conditions != null && conditions.length > 0 ? conditions[0] : null;
            return db.update(quote(table), values, where, whereArgs(conditions));
        }
    }

    static void save(LitePalSupport model) {
        synchronized (LOCK) {
            saveModel(database(), model);
        }
    }

    /**
     * The database, with the table cache emptied when it is another one than before.
     */
    private static SQLiteDatabase database() {
        SQLiteDatabase db = LitePal.getDatabase();
        if (db != tablesOf) {
            TABLES.clear();
            tablesOf = db;
        }
        return db;
    }

    // ---- saving ----

    private static void saveModel(SQLiteDatabase db, LitePalSupport model) {
        Class<?> modelClass = model.getClass();
        String table = ensureTable(db, modelClass);
        ContentValues values = new ContentValues();
        try {
            for (Field field : columnFields(modelClass)) {
                putValue(values, quote(field.getName()), field.get(model));
            }
            for (Field field : modelFields(modelClass)) {
                LitePalSupport associated = (LitePalSupport) field.get(model);
                if (associated != null && associated.baseObjId > 0) {
                    // Named after the field here; LitePal names this foreign key after the
                    // associated model's table, so the two differ when the field and class names
                    // differ.
                    values.put(quote(field.getName() + "_id"), associated.baseObjId);
                } else {
                    values.putNull(quote(field.getName() + "_id"));
                }
            }
        } catch (IllegalAccessException e) {
            throw new LitePalSupportException("cannot read " + modelClass.getName(), e);
        }
        int updated = 0;
        if (model.baseObjId > 0) {
            updated = db.update(quote(table), values, "id = ?", new String[]{String.valueOf(model.baseObjId)});
        }
        if (updated == 0) {
            // Never saved, or its row has been deleted since: stored as a new row.
            long id = db.insertOrThrow(quote(table), null, values);
            model.baseObjId = id;
        }
        saveListLinks(db, model, table);
    }

    /**
     * Points the saved models of each model list at their owner.
     */
    private static void saveListLinks(SQLiteDatabase db, LitePalSupport owner, String ownerTable) {
        for (Field field : listFields(owner.getClass())) {
            Class<?> itemClass = listItemClass(field);
            String itemTable = ensureTable(db, itemClass);
            String linkColumn = linkColumn(ownerTable, field);
            ensureColumn(db, itemTable, linkColumn, "INTEGER");
            Collection<?> items;
            try {
                items = (Collection<?>) field.get(owner);
            } catch (IllegalAccessException e) {
                throw new LitePalSupportException("cannot read " + field, e);
            }
            if (items == null) {
                continue;
            }
            for (Object item : items) {
                if (item instanceof LitePalSupport && ((LitePalSupport) item).baseObjId > 0) {
                    ContentValues link = new ContentValues();
                    link.put(quote(linkColumn), owner.baseObjId);
                    db.update(quote(itemTable), link, "id = ?",
                            new String[]{String.valueOf(((LitePalSupport) item).baseObjId)});
                }
            }
        }
    }

    private static void putValue(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Short) {
            values.put(column, (Short) value);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        }
    }

    // ---- reading ----

    private static <T> T readModel(Class<T> modelClass, Cursor cursor) {
        T model = newInstance(modelClass);
        ((LitePalSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        try {
            for (Field field : columnFields(modelClass)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0) {
                    continue;
                }
                Class<?> type = field.getType();
                if (cursor.isNull(index)) {
                    if (!type.isPrimitive()) {
                        field.set(model, null);
                    }
                    continue;
                }
                if (type == String.class) {
                    field.set(model, cursor.getString(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(model, cursor.getInt(index) != 0);
                } else if (type == int.class || type == Integer.class) {
                    field.set(model, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(model, cursor.getLong(index));
                } else if (type == short.class || type == Short.class) {
                    field.set(model, cursor.getShort(index));
                } else if (type == double.class || type == Double.class) {
                    field.set(model, cursor.getDouble(index));
                } else if (type == float.class || type == Float.class) {
                    field.set(model, cursor.getFloat(index));
                }
            }
        } catch (IllegalAccessException e) {
            throw new LitePalSupportException("cannot fill " + modelClass.getName(), e);
        }
        return model;
    }

    @SuppressWarnings("unchecked")
    private static void loadAssociations(SQLiteDatabase db, Object model, Cursor cursor) throws IllegalAccessException {
        Class<?> modelClass = model.getClass();
        String table = tableName(modelClass);
        long id = ((LitePalSupport) model).baseObjId;
        for (Field field : modelFields(modelClass)) {
            int index = cursor.getColumnIndex(field.getName() + "_id");
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            List<?> found = queryAll(db, (Class<? extends LitePalSupport>) field.getType(), "id = ?",
                    String.valueOf(cursor.getLong(index)));
            field.set(model, found.isEmpty() ? null : found.get(0));
        }
        for (Field field : listFields(modelClass)) {
            Class<? extends LitePalSupport> itemClass = (Class<? extends LitePalSupport>) listItemClass(field);
            String itemTable = ensureTable(db, itemClass);
            String linkColumn = linkColumn(table, field);
            ensureColumn(db, itemTable, linkColumn, "INTEGER");
            List<?> items = queryAll(db, itemClass, quote(linkColumn) + " = ?", String.valueOf(id));
            Collection<Object> target = (Collection<Object>) field.get(model);
            if (target == null) {
                target = field.getType().isAssignableFrom(ArrayList.class) ? new ArrayList<>() : new HashSet<>();
                field.set(model, target);
            }
            target.clear();
            target.addAll(items);
        }
    }

    private static <T> List<T> queryAll(SQLiteDatabase db, Class<T> modelClass, String where, String arg) {
        String table = ensureTable(db, modelClass);
        List<T> result = new ArrayList<>();
        Cursor cursor = db.query(quote(table), null, where, new String[]{arg}, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                result.add(readModel(modelClass, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /**
     * Models are made with their no-argument constructor; a class without one is allocated
     * without running a constructor, as JSON parsers do.
     */
    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> modelClass) {
        try {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            try {
                Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
                Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
                theUnsafe.setAccessible(true);
                Object unsafe = theUnsafe.get(null);
                return (T) unsafeClass.getMethod("allocateInstance", Class.class).invoke(unsafe, modelClass);
            } catch (Exception inner) {
                throw new LitePalSupportException("cannot create " + modelClass.getName(), inner);
            }
        } catch (Exception e) {
            throw new LitePalSupportException("cannot create " + modelClass.getName(), e);
        }
    }

    // ---- tables and fields ----

    private static String ensureTable(SQLiteDatabase db, Class<?> modelClass) {
        String table = tableName(modelClass);
        String key = table.toLowerCase(Locale.US);
        if (TABLES.containsKey(key)) {
            return table;
        }
        try {
            // Tables and columns are made on first use here and never dropped; LitePal builds them
            // from the classes listed in litepal.xml and changes them only when that version
            // rises.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + quote(table) + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> columns = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
            try {
                int nameIndex = cursor.getColumnIndexOrThrow("name");
                while (cursor.moveToNext()) {
                    columns.add(cursor.getString(nameIndex).toLowerCase(Locale.US));
                }
            } finally {
                cursor.close();
            }
            TABLES.put(key, columns);
            for (Field field : columnFields(modelClass)) {
                ensureColumn(db, table, field.getName(), columnType(field.getType()));
            }
            for (Field field : modelFields(modelClass)) {
                ensureColumn(db, table, field.getName() + "_id", "INTEGER");
            }
        } catch (LitePalSupportException e) {
            throw e;
        } catch (Exception e) {
            TABLES.remove(key);
            throw new DatabaseGenerateException("cannot create table " + table, e);
        }
        return table;
    }

    private static void ensureColumn(SQLiteDatabase db, String table, String column, String type) {
        Set<String> columns = TABLES.get(table.toLowerCase(Locale.US));
        String key = column.toLowerCase(Locale.US);
        if (columns == null || columns.contains(key)) {
            return;
        }
        db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(column) + " " + type);
        columns.add(key);
    }

    private static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /**
     * One link column per owner table and list field, so an item can belong to only one owner
     * through each list; LitePal instead uses "<owner>_id" for one-to-many and a separate join
     * table for many-to-many.
     */
    private static String linkColumn(String ownerTable, Field listField) {
        return ownerTable.toLowerCase(Locale.US) + "_" + listField.getName().toLowerCase(Locale.US) + "_id";
    }

    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    /**
     * Fewer types than LitePal, which also stores char, byte, Date and byte[] fields; such fields
     * are neither saved nor read in this stub.
     */
    private static final List<Class<?>> PLAIN_TYPES = Arrays.<Class<?>>asList(String.class,
            int.class, Integer.class, long.class, Long.class, short.class, Short.class,
            double.class, Double.class, float.class, Float.class, boolean.class, Boolean.class);

    private static List<Field> storedFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                // A model's own id field is skipped here, so it is neither saved nor filled when
                // read; LitePal fills it with the row id after saving and on find.
                if ("id".equalsIgnoreCase(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static List<Field> columnFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : storedFields(modelClass)) {
            if (PLAIN_TYPES.contains(field.getType())) {
                fields.add(field);
            }
        }
        return fields;
    }

    private static List<Field> modelFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : storedFields(modelClass)) {
            if (LitePalSupport.class.isAssignableFrom(field.getType())) {
                fields.add(field);
            }
        }
        return fields;
    }

    private static List<Field> listFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : storedFields(modelClass)) {
            if (Collection.class.isAssignableFrom(field.getType()) && listItemClass(field) != null) {
                fields.add(field);
            }
        }
        return fields;
    }

    private static Class<?> listItemClass(Field field) {
        Type generic = field.getGenericType();
        if (generic instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) generic).getActualTypeArguments();
            if (args.length == 1 && args[0] instanceof Class && LitePalSupport.class.isAssignableFrom((Class<?>) args[0])) {
                return (Class<?>) args[0];
            }
        }
        return null;
    }

    private static String quote(String identifier) {
        return "\"" + identifier + "\"";
    }

    private static String[] whereArgs(String[] conditions) {
        if (conditions == null || conditions.length <= 1) {
            return null;
        }
        return Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
