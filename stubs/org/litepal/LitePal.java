// Stands in for LitePal's LitePal entry point: the static create/read/update/delete calls, over one
// SQLite database ("litepal.db"). Each model class is a table named after the class.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.DataHandler;
import org.litepal.crud.LitePalSupport;
import org.litepal.exceptions.DatabaseGenerateException;

import java.util.Collection;
import java.util.List;

public class LitePal {
    private static final String DATABASE_NAME = "litepal.db";
    private static Context context;
    private static SQLiteDatabase database;

    /**
     * Another context (another application, e.g. in tests) gets the database of that context.
     */
    public static synchronized void initialize(Context appContext) {
        if (appContext != context && database != null) {
            database.close();
            database = null;
        }
        context = appContext;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            if (context == null) {
                throw new DatabaseGenerateException("LitePal has no context: call LitePal.initialize or use LitePalApplication", null);
            }
            try {
                // The name is fixed in this stub; LitePal takes the database name, version and
                // mapped classes from assets/litepal.xml.
                database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            } catch (Exception e) {
                throw new DatabaseGenerateException("cannot open " + DATABASE_NAME, e);
            }
        }
        return database;
    }

    /**
     * Saves every model of the collection in one transaction.
     */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        return DataHandler.saveAll(collection);
    }

    public static <T extends LitePalSupport> List<T> findAll(Class<T> modelClass) {
        return DataHandler.find(modelClass, false);
    }

    /**
     * With isEager, the associated models (model fields and lists of models) are loaded too.
     */
    public static <T extends LitePalSupport> List<T> findAll(Class<T> modelClass, boolean isEager) {
        return DataHandler.find(modelClass, isEager);
    }

    /**
     * conditions[0] is the where clause with ? placeholders, the rest are its values.
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /**
     * Deletes the rows matching the conditions (all rows when none are given); returns how many.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return DataHandler.deleteAll(modelClass, conditions);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return DataHandler.updateAll(modelClass, values, conditions);
    }
}
