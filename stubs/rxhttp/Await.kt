// Stands in for RxHttp's coroutine extensions (rxhttp.toStr, rxhttp.toDownload) on OkHttp 3.
package rxhttp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import rxhttp.wrapper.entity.Progress
import rxhttp.wrapper.param.RxHttp
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.CoroutineContext

/**
 * The response body as text; a status outside 200..299 throws an IOException.
 */
fun RxHttp.toStr(): IAwait<String> = object : IAwait<String> {
    override suspend fun await(): String = withContext(Dispatchers.IO) {
        RxHttp.client.newCall(buildRequest()).execute().use { response ->
            if (!response.isSuccessful) {
                // A failing status throws a plain IOException here, while RxHttp throws its own
                // HttpStatusCodeException (an IOException subclass) that also carries the status
                // code and response body.
                throw IOException("HTTP " + response.code() + " " + response.message())
            }
            response.body()?.string() ?: ""
        }
    }
}

/**
 * Downloads the body to destPath on Dispatchers.IO and returns that path. Progress is reported,
 * each time the percentage changes, in context (in the coroutine that awaits when null).
 * A failed download leaves no file behind.
 */
fun RxHttp.toDownload(
    destPath: String,
    context: CoroutineContext? = null,
    progress: suspend (Progress) -> Unit
): IAwait<String> = object : IAwait<String> {
    override suspend fun await(): String = coroutineScope {
        val updates = Channel<Progress>(Channel.CONFLATED)
        val transfer = async(Dispatchers.IO) {
            try {
                download(this@toDownload, destPath) { updates.trySend(it) }
            } finally {
                updates.close()
            }
        }
        for (update in updates) {
            if (context == null) progress(update) else withContext(context) { progress(update) }
        }
        transfer.await()
    }
}

private fun download(request: RxHttp, destPath: String, onProgress: (Progress) -> Unit): String {
    val file = File(destPath)
    file.parentFile?.mkdirs()
    try {
        RxHttp.client.newCall(request.buildRequest()).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("HTTP " + response.code() + " " + response.message())
            }
            val body = response.body() ?: throw IOException("empty body")
            val total = body.contentLength()
            var current = 0L
            var lastPercent = -1
            body.byteStream().use { input ->
                FileOutputStream(file).use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = input.read(buffer)
                        if (read == -1) break
                        output.write(buffer, 0, read)
                        current += read
                        val percent = if (total > 0) (current * 100 / total).toInt() else 0
                        if (percent != lastPercent) {
                            lastPercent = percent
                            onProgress(Progress(percent, current, total))
                        }
                    }
                }
            }
            if (lastPercent != 100) {
                onProgress(Progress(100, current, total))
            }
        }
    } catch (e: Throwable) {
        file.delete()
        throw e
    }
    return destPath
}
