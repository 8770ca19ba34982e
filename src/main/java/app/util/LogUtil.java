/*
 * Wraps android.util.Log with a global on/off switch and a fixed tag, and splits long text into
 * numbered chunks. Every method checks enabled first, so setting it to false silences all output.
 */
package app.util;

import android.util.Log;

public class LogUtil {

    public static final String TAG = "LogUtil";

    /**
     * Chunk size in characters for the chunked methods. Each chunk is a separate log call, with at
     * most 100 chunks per message.
     */
    public static int maxChunkLength = 2000;

    public static boolean enabled = true;

    public static void logDebugWithPrefix(String prefix, String content) {
        if (enabled) {
            // The prefix goes into the message, not the tag; the tag here is always LogUtil.
            Log.d(TAG, prefix + "——>  "+content);
        }
    }

    public static void logDebug(String content) {
        if (enabled) {
            Log.d(TAG, content);
        }
    }

    public static void logError(String content) {
        if (enabled) {
            Log.e(TAG, content);
        }
    }

    public static void logChunkedVerbose(String prefix, String content) {
        if (enabled) {
            // Logs content in maxChunkLength pieces, each tagged with the prefix plus the chunk
            // index. With 4500 characters and the default 2000, this logs 0-2000, 2000-4000 and
            // 4000-4500 under prefix0, prefix1 and prefix2. Empty content logs one empty chunk,
            // and any text beyond 100 chunks is not logged.
            int length = content.length();
            int startIndex = 0;
            int endIndex = maxChunkLength;
            for (int i = 0; i < 100; i++) {
                if (length > endIndex) {
                    Log.v(prefix + i, content.substring(startIndex, endIndex));
                } else {
                    Log.v(prefix + i, content.substring(startIndex, length));
                    break;
                }
                startIndex = endIndex;
                endIndex = endIndex + maxChunkLength;
            }
        }
    }

    public static void logVerbose(String prefix, String content) {
        if (enabled) {
            Log.v(TAG, prefix+"——>  "+content);
        }
    }

    public static void logWarn(String prefix, String content) {
        if (enabled) {
            Log.w(TAG, prefix+"——>  "+content);
        }
    }

    public static void logChunkedDebug(String content) {
        if (enabled) {
            // Uses the same chunking as logChunkedVerbose, but at debug level and under a fixed
            // tag followed by the chunk index.
            int length = content.length();
            int startIndex = 0;
            int endIndex = maxChunkLength;
            for (int i = 0; i < 100; i++) {
                if (length > endIndex) {
                    Log.d("分段日志" + i, content.substring(startIndex, endIndex));
                } else {
                    Log.d("分段日志" + i, content.substring(startIndex, length));
                    break;
                }
                startIndex = endIndex;
                endIndex = endIndex + maxChunkLength;
            }
        }
    }

    public static void logErrorWithPrefix(String prefix, String content) {
        if (enabled) {
            Log.e(TAG, prefix+"——>  "+content);
        }
    }

    public static void logChunkedDebugWithPrefix(String prefix, String content) {
        if (enabled) {
            int length = content.length();
            int startIndex = 0;
            int endIndex = maxChunkLength;
            for (int i = 0; i < 100; i++) {
                if (length > endIndex) {
                    // Debug-level version of the chunking, tagged with the caller's prefix plus
                    // the index.
                    Log.d(prefix + i, content.substring(startIndex, endIndex));
                } else {
                    Log.d(prefix + i, content.substring(startIndex, length));
                    break;
                }
                startIndex = endIndex;
                endIndex = endIndex + maxChunkLength;
            }
        }
    }

}
