// Stand-in for LitePal (org.litepal, not served): a small working replacement over Android's SQLite.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.ModelStore;

import java.util.Collection;
import java.util.List;

/**
 * Static entry points. Conditions are LitePal-style: the first element is the where clause with
 * ? placeholders, the rest are its arguments.
 */
public class LitePal {

    public static void initialize(Context context) {
        ModelStore.setContext(context);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return ModelStore.find(modelClass, false);
    }

    public static <T> List<T> findAll(Class<T> modelClass, boolean isEager) {
        return ModelStore.find(modelClass, isEager);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return ModelStore.deleteAll(modelClass, conditions);
    }

    public static <T extends LitePalSupport> boolean saveAll(Collection<T> collection) {
        return ModelStore.saveAll(collection);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return ModelStore.updateAll(modelClass, values, conditions);
    }
}
