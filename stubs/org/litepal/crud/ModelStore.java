// Stand-in for LitePal's storage engine (org.litepal, not served): maps LitePalSupport models to SQLite tables.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.exceptions.DatabaseGenerateException;
import org.litepal.exceptions.LitePalSupportException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One table per model class (simple name, lower-cased) with an auto id column and one column per
 * stored field. A field holding another model is kept as "field_id" in the owner's table; a list of
 * models is kept as "ownertable_id" in the element's table. Tables and missing columns are created
 * on first use. Values always travel as SQL parameters.
 */
public final class ModelStore {

    public static final String DATABASE_NAME = "exmt.db";
    private static final String ID = "id";

    private static Context context;
    private static SQLiteOpenHelper helper;
    private static final Map<Class<?>, Model> MODELS = new ConcurrentHashMap<>();
    private static final Set<String> READY_TABLES = new HashSet<>();

    private ModelStore() {
    }

    public static synchronized void setContext(Context c) {
        if (c == context) {
            return;
        }
        // A new application (e.g. a new test) gets its own database.
        if (helper != null) {
            helper.close();
            helper = null;
        }
        READY_TABLES.clear();
        context = c;
    }

    // ---- public operations used by LitePal / LitePalSupport ----

    public static void save(LitePalSupport obj) {
        SQLiteDatabase db = database();
        // Tables are made before the transaction, so a rolled back save cannot undo them.
        model(db, obj.getClass());
        db.beginTransaction();
        try {
            saveOne(db, obj);
            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            throw wrap("save failed for " + obj.getClass().getSimpleName(), e);
        } finally {
            db.endTransaction();
        }
    }

    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return true;
        }
        SQLiteDatabase db = database();
        for (T obj : collection) {
            if (obj != null) {
                model(db, obj.getClass());
            }
        }
        db.beginTransaction();
        try {
            for (T obj : collection) {
                if (obj != null) {
                    saveOne(db, obj);
                }
            }
            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            throw wrap("saveAll failed", e);
        } finally {
            db.endTransaction();
        }
        return true;
    }

    public static <T> List<T> find(Class<T> modelClass, boolean eager, String... conditions) {
        SQLiteDatabase db = database();
        Model model = model(db, modelClass);
        try {
            return query(db, model, modelClass, eager, where(conditions), args(conditions));
        } catch (RuntimeException e) {
            throw wrap("find failed for " + modelClass.getSimpleName(), e);
        }
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = database();
        Model model = model(db, modelClass);
        try {
            return db.delete(quote(model.table), where(conditions), args(conditions));
        } catch (RuntimeException e) {
            throw wrap("deleteAll failed for " + modelClass.getSimpleName(), e);
        }
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        SQLiteDatabase db = database();
        Model model = model(db, modelClass);
        try {
            return db.update(quote(model.table), values, where(conditions), args(conditions));
        } catch (RuntimeException e) {
            throw wrap("updateAll failed for " + modelClass.getSimpleName(), e);
        }
    }

    // ---- saving ----

    private static void saveOne(SQLiteDatabase db, LitePalSupport obj) {
        // Made ready before the transaction began; no schema lock is taken while it is open.
        Model model = MODELS.get(obj.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : model.columns) {
                putValue(values, f.getName(), f.get(obj));
            }
            for (Field f : model.toOne) {
                LitePalSupport other = (LitePalSupport) f.get(obj);
                if (other != null && other.baseObjId > 0) {
                    values.put(f.getName() + "_id", other.baseObjId);
                } else {
                    values.putNull(f.getName() + "_id");
                }
            }
        } catch (IllegalAccessException e) {
            throw new LitePalSupportException(e.getMessage(), e);
        }
        if (obj.baseObjId > 0) {
            db.update(quote(model.table), values, ID + " = ?", new String[]{String.valueOf(obj.baseObjId)});
        } else {
            long id = db.insertOrThrow(quote(model.table), null, values);
            obj.baseObjId = id;
        }
        // Links the already stored elements of each model list to this row.
        String fk = model.table + "_id";
        for (Field f : model.toMany) {
            Collection<?> items;
            try {
                items = (Collection<?>) f.get(obj);
            } catch (IllegalAccessException e) {
                throw new LitePalSupportException(e.getMessage(), e);
            }
            if (items == null) {
                continue;
            }
            String childTable = quote(tableOf(elementType(f)));
            ContentValues clear = new ContentValues();
            clear.putNull(fk);
            db.update(childTable, clear, quote(fk) + " = ?", new String[]{String.valueOf(obj.baseObjId)});
            ContentValues link = new ContentValues();
            link.put(fk, obj.baseObjId);
            for (Object item : items) {
                if (item instanceof LitePalSupport && ((LitePalSupport) item).baseObjId > 0) {
                    db.update(childTable, link, ID + " = ?",
                            new String[]{String.valueOf(((LitePalSupport) item).baseObjId)});
                }
            }
        }
    }

    private static void putValue(ContentValues values, String key, Object v) {
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof String) {
            values.put(key, (String) v);
        } else if (v instanceof Boolean) {
            values.put(key, ((Boolean) v) ? 1 : 0);
        } else if (v instanceof Float || v instanceof Double) {
            values.put(key, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            values.put(key, ((Number) v).longValue());
        } else if (v instanceof Character) {
            values.put(key, v.toString());
        } else if (v instanceof Date) {
            values.put(key, ((Date) v).getTime());
        }
    }

    // ---- loading ----

    private static <T> List<T> query(SQLiteDatabase db, Model model, Class<T> modelClass, boolean eager,
                                     String where, String[] args) {
        List<T> result = new ArrayList<>();
        List<Map<Field, Long>> toOneIds = new ArrayList<>();
        Cursor cursor = db.query(quote(model.table), null, where, args, null, null, ID);
        try {
            while (cursor.moveToNext()) {
                T obj = newInstance(modelClass);
                fill(cursor, model, obj);
                result.add(obj);
                Map<Field, Long> ids = new HashMap<>();
                for (Field f : model.toOne) {
                    int i = cursor.getColumnIndex(f.getName() + "_id");
                    if (i >= 0 && !cursor.isNull(i)) {
                        ids.put(f, cursor.getLong(i));
                    }
                }
                toOneIds.add(ids);
            }
        } finally {
            cursor.close();
        }
        if (eager) {
            for (int i = 0; i < result.size(); i++) {
                loadAssociations(db, model, (LitePalSupport) result.get(i), toOneIds.get(i));
            }
        }
        return result;
    }

    private static void fill(Cursor cursor, Model model, Object obj) {
        try {
            ((LitePalSupport) obj).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
            for (Field f : model.columns) {
                int i = cursor.getColumnIndex(f.getName());
                if (i < 0) {
                    continue;
                }
                Class<?> t = f.getType();
                boolean isNull = cursor.isNull(i);
                if (isNull) {
                    if (!t.isPrimitive()) {
                        f.set(obj, null);
                    }
                    continue;
                }
                if (t == String.class) {
                    f.set(obj, cursor.getString(i));
                } else if (t == int.class || t == Integer.class) {
                    f.set(obj, cursor.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    f.set(obj, cursor.getLong(i));
                } else if (t == short.class || t == Short.class) {
                    f.set(obj, cursor.getShort(i));
                } else if (t == byte.class || t == Byte.class) {
                    f.set(obj, (byte) cursor.getInt(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(obj, cursor.getInt(i) != 0);
                } else if (t == float.class || t == Float.class) {
                    f.set(obj, cursor.getFloat(i));
                } else if (t == double.class || t == Double.class) {
                    f.set(obj, cursor.getDouble(i));
                } else if (t == char.class || t == Character.class) {
                    String s = cursor.getString(i);
                    if (s != null && s.length() > 0) {
                        f.set(obj, s.charAt(0));
                    }
                } else if (t == Date.class) {
                    f.set(obj, new Date(cursor.getLong(i)));
                }
            }
        } catch (IllegalAccessException e) {
            throw new LitePalSupportException(e.getMessage(), e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void loadAssociations(SQLiteDatabase db, Model model, LitePalSupport obj, Map<Field, Long> toOneIds) {
        try {
            for (Field f : model.toOne) {
                Long id = toOneIds.get(f);
                Object other = null;
                if (id != null) {
                    Class<?> type = f.getType();
                    List<?> found = query(db, model(db, type), type, false, ID + " = ?", new String[]{String.valueOf(id)});
                    other = found.isEmpty() ? null : found.get(0);
                }
                f.set(obj, other);
            }
            String fk = model.table + "_id";
            for (Field f : model.toMany) {
                Class<?> type = elementType(f);
                List<?> found = query(db, model(db, type), type, false, quote(fk) + " = ?",
                        new String[]{String.valueOf(obj.baseObjId)});
                Collection target;
                if (Set.class.isAssignableFrom(f.getType())) {
                    target = new LinkedHashSet(found);
                } else {
                    target = new ArrayList(found);
                }
                f.set(obj, target);
            }
        } catch (IllegalAccessException e) {
            throw new LitePalSupportException(e.getMessage(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<T> type) {
        try {
            Constructor<?> best = null;
            for (Constructor<?> c : type.getDeclaredConstructors()) {
                if (best == null || c.getParameterTypes().length < best.getParameterTypes().length) {
                    best = c;
                }
            }
            if (best == null) {
                throw new LitePalSupportException("no constructor for " + type.getName());
            }
            best.setAccessible(true);
            Class<?>[] params = best.getParameterTypes();
            Object[] args = new Object[params.length];
            for (int i = 0; i < params.length; i++) {
                args[i] = defaultValue(params[i]);
            }
            return (T) best.newInstance(args);
        } catch (LitePalSupportException e) {
            throw e;
        } catch (Exception e) {
            throw new LitePalSupportException("cannot create " + type.getName(), e);
        }
    }

    private static Object defaultValue(Class<?> t) {
        if (!t.isPrimitive()) {
            return null;
        } else if (t == boolean.class) {
            return false;
        } else if (t == char.class) {
            return '\0';
        } else if (t == byte.class) {
            return (byte) 0;
        } else if (t == short.class) {
            return (short) 0;
        } else if (t == int.class) {
            return 0;
        } else if (t == long.class) {
            return 0L;
        } else if (t == float.class) {
            return 0f;
        }
        return 0d;
    }

    // ---- schema ----

    private static final class Model {
        String table;
        final List<Field> columns = new ArrayList<>();
        final List<Field> toOne = new ArrayList<>();
        final List<Field> toMany = new ArrayList<>();
    }

    private static synchronized SQLiteDatabase database() {
        if (helper == null) {
            if (context == null) {
                throw new DatabaseGenerateException("LitePal has no context: call LitePal.initialize(context) first");
            }
            helper = new SQLiteOpenHelper(context, DATABASE_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        try {
            return helper.getWritableDatabase();
        } catch (RuntimeException e) {
            throw new DatabaseGenerateException("cannot open " + DATABASE_NAME, e);
        }
    }

    private static synchronized Model model(SQLiteDatabase db, Class<?> type) {
        Model model = MODELS.get(type);
        if (model == null) {
            model = new Model();
            model.table = tableOf(type);
            for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || f.getName().equalsIgnoreCase(ID)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (sqlType(t) != null) {
                        model.columns.add(f);
                    } else if (LitePalSupport.class.isAssignableFrom(t)) {
                        model.toOne.add(f);
                    } else if (Collection.class.isAssignableFrom(t) && elementType(f) != null) {
                        model.toMany.add(f);
                    } else {
                        continue;
                    }
                    f.setAccessible(true);
                }
            }
            MODELS.put(type, model);
        }
        if (!READY_TABLES.contains(model.table)) {
            Map<String, String> wanted = new LinkedHashMap<>();
            for (Field f : model.columns) {
                wanted.put(f.getName(), sqlType(f.getType()));
            }
            for (Field f : model.toOne) {
                wanted.put(f.getName() + "_id", "INTEGER");
            }
            ensureTable(db, model.table, wanted);
            READY_TABLES.add(model.table);
        }
        // The element tables of model lists carry this model's id.
        for (Field f : model.toMany) {
            String childTable = tableOf(elementType(f));
            String key = childTable + "<-" + model.table;
            if (!READY_TABLES.contains(key)) {
                Map<String, String> wanted = new HashMap<>();
                wanted.put(model.table + "_id", "INTEGER");
                ensureTable(db, childTable, wanted);
                READY_TABLES.add(key);
            }
        }
        return model;
    }

    private static void ensureTable(SQLiteDatabase db, String table, Map<String, String> wanted) {
        try {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + quote(table) + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT)");
            Set<String> existing = new HashSet<>();
            Cursor c = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
            try {
                int nameIndex = c.getColumnIndexOrThrow("name");
                while (c.moveToNext()) {
                    existing.add(c.getString(nameIndex).toLowerCase(Locale.US));
                }
            } finally {
                c.close();
            }
            for (Map.Entry<String, String> e : wanted.entrySet()) {
                if (!existing.contains(e.getKey().toLowerCase(Locale.US))) {
                    db.execSQL("ALTER TABLE " + quote(table) + " ADD COLUMN " + quote(e.getKey()) + " " + e.getValue());
                }
            }
        } catch (RuntimeException e) {
            throw new DatabaseGenerateException("cannot create table " + table, e);
        }
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == byte.class || t == Byte.class
                || t == boolean.class || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static Class<?> elementType(Field f) {
        Type g = f.getGenericType();
        if (g instanceof ParameterizedType) {
            Type[] a = ((ParameterizedType) g).getActualTypeArguments();
            if (a.length == 1 && a[0] instanceof Class && LitePalSupport.class.isAssignableFrom((Class<?>) a[0])) {
                return (Class<?>) a[0];
            }
        }
        return null;
    }

    private static String tableOf(Class<?> type) {
        return type.getSimpleName().toLowerCase(Locale.US);
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        if (conditions == null || conditions.length <= 1) {
            return null;
        }
        String[] a = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, a, 0, a.length);
        return a;
    }

    private static LitePalSupportException wrap(String message, RuntimeException e) {
        return e instanceof LitePalSupportException ? (LitePalSupportException) e : new LitePalSupportException(message, e);
    }
}
