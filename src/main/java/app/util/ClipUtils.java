/*
 * Two small helpers: one puts plain text on the system clipboard, replacing the current clip, and
 * one treats a null or zero-size list as empty.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.List;

public class ClipUtils {
    /**
     * 复制文字到剪切板
     *
     * @param context
     * @param clip    要复制的内容
     */
    public static void copyToClipboard(Context context, String clip) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", clip);
        clipboard.setPrimaryClip(clipData);
    }

    /**
     * 判断List对象是否为空
     *
     * @param list 列表
     * @return
     */
    public static boolean isListEmpty(List list) {
        // Null is checked first, so size() is never called on a null list.
        if (list == null || list.size() == 0) {
            return true;
        }
        return false;
    }
}
