/*
 * Null-safe emptiness checks for raw lists, where a null list counts as empty just like a list of
 * size zero.
 */
package app.util;

import java.util.List;

/**
 * 列表工具类
 */
public class ListUtils {

    public static boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    public static boolean isNotEmpty(List list) {
        return !isEmpty(list);
    }
}
