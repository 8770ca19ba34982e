/*
 * Turns a push's JSON body into an Intent. A "page" entry names a class under com.alpha.exmt to
 * open, with TabMainActivity as the fallback, and every other entry is copied in as a string
 * extra. The result carries SINGLE_TOP and CLEAR_TOP. It is null when context or body is null, or
 * when the body cannot be read as a JSON object, since the exception is caught after printing.
 */
package app.push.google;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alpha.exmt.TabMainActivity;

import com.google.gson.Gson;

import java.util.Map;
import java.util.Objects;

public class PendingIntentHelper {
    public static final String TAG = "PendingIntentHelper";
    public static final String PAGE_KEY = "page";

    public static Intent createIntent(Context context, String body) {
        Log.d(TAG, "constructPendingIntent\u2014\u2014>" + body);
        Intent intent = null;
        if (context==null||body == null) {
            return intent;
        }
        try {
            // Gson reads JSON numbers in a raw Map as Double, so a value 5 becomes the extra "5.0"
            // after Objects.toString, and a nested object becomes its Map text.
            Map<String, Object> map = new Gson().fromJson(body, Map.class);
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry == null) {
                    continue;
                }
                String key = entry.getKey();
                if (PAGE_KEY.equals(key)) {
                    String target = Objects.toString(entry.getValue(), null);
                    if (target == null) {
                        continue;
                    }
                    try {
                        // For example, page "TabMainActivity" loads
                        // com.alpha.exmt.TabMainActivity. An unknown name is printed and leaves
                        // intent null.
                        String name = "com.alpha.exmt." + target;
                        Log.d(TAG,"\u8df3\u8f6c\u7684\u9875\u9762\u662f->"+name);
                        Class clazz = Class.forName(name);
                        intent = new Intent(context, clazz);
                        break;
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }

            }
            // Reached with null when there is no page entry, its value is null, or its class was
            // not found.
            if(intent==null){
                intent = new Intent(context, TabMainActivity.class);
            }
            //将除page以外的值放进将要跳转的activity中
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry == null) {
                    continue;
                }
                String key = entry.getKey();
                // The page entry is skipped. A null value goes in as a null String extra.
                if (!PAGE_KEY.equals(key)) {
                    String value = Objects.toString(entry.getValue(), null);
                    intent.putExtra(key, value);
                }
            }

            // With both flags, an instance of the target already on top of the task is reused and
            // receives the new Intent rather than a copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;

    }
}
