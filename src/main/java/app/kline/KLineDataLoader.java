/*
 * Holds a shared static list of k-line entries that callers assign. Reads asset files as UTF-8
 * text. getRecentEntities copies a window of entries counted back from the end of the shared list.
 */
package app.kline;

import android.content.Context;

import com.github.fujianlian.klinechart.KLineEntity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class KLineDataLoader {
    public static List<KLineEntity> klineEntities;

    /**
     * Sizes the buffer from available() and fills it with one read. Returns an empty string if
     * anything throws.
     */
    public static String readAssetText(Context context, String assertFileName) {
        String jsonResult = "";
        try {
            InputStream fis = context.getResources().getAssets().open(assertFileName);
            int size = fis.available();
            byte[] buffer = new byte[size];
            fis.read(buffer);
            jsonResult = new String(buffer, 0, buffer.length, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonResult;
    }

    public static List<KLineEntity> getKlineEntities(Context context) {
        return klineEntities;
    }

    /**
     * klineEntities must be assigned before this call, because the list is read without a null
     * check.
     */
    public static List<KLineEntity> getRecentEntities(Context context,int position,int num) {
        List<KLineEntity> all = getKlineEntities(context);
        List<KLineEntity> result = new ArrayList<>();
        // Example: with 100 entries, position 0 and num 10, start is 89 and end is 100, so 11
        // entries (89 to 99) are returned. position counts how many entries to skip from the end.
        int start = Math.max(0,all.size() - 1 - position - num);
        int end = Math.min(all.size(), all.size() - position);
        for(int i=start;i<end;i++) {
            result.add(all.get(i));
        }
        return result;
    }
}
