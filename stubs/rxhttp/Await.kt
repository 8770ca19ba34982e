// Stand-in for RxHttp's coroutine extensions (rxhttp, not served): toStr/toDownload over OkHttp 3 on Dispatchers.IO.
package rxhttp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Response
import rxhttp.wrapper.entity.Progress
import rxhttp.wrapper.param.RxHttp
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.CoroutineContext

/** Runs the request and returns the body as text; a non-2xx status or an IO error throws. */
fun RxHttp.toStr(): IAwait<String> = object : IAwait<String> {
    override suspend fun await(): String = withContext(Dispatchers.IO) {
        RxHttp.okHttpClient.newCall(buildRequest()).execute().use { response ->
            checkStatus(response)
            response.body()?.string() ?: ""
        }
    }
}

/**
 * Downloads the body into [destPath] (parent folders are made) and returns the path. [progress] is
 * called, in [context] when one is given, each time the percentage grows. A failed download leaves
 * no file behind.
 */
fun RxHttp.toDownload(
    destPath: String,
    context: CoroutineContext? = null,
    progress: suspend (Progress) -> Unit
): IAwait<String> = object : IAwait<String> {
    override suspend fun await(): String = withContext(Dispatchers.IO) {
        val file = File(destPath)
        try {
            RxHttp.okHttpClient.newCall(buildRequest()).execute().use { response ->
                checkStatus(response)
                val body = response.body() ?: throw IOException("empty body: ${response.request().url()}")
                val total = body.contentLength()
                file.parentFile?.mkdirs()
                var current = 0L
                var lastPercent = -1
                body.byteStream().use { input ->
                    FileOutputStream(file).use { output ->
                        val buffer = ByteArray(8 * 1024)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            current += n
                            val percent = if (total > 0) (current * 100 / total).toInt() else 0
                            if (percent > lastPercent) {
                                lastPercent = percent
                                report(context, progress, Progress(percent, current, total))
                            }
                        }
                    }
                }
                if (lastPercent < 100) {
                    report(context, progress, Progress(100, current, total))
                }
            }
        } catch (e: Throwable) {
            file.delete()
            throw e
        }
        destPath
    }
}

private suspend fun report(context: CoroutineContext?, callback: suspend (Progress) -> Unit, p: Progress) {
    if (context == null) callback(p) else withContext(context) { callback(p) }
}

private fun checkStatus(response: Response) {
    if (!response.isSuccessful) {
        throw IOException("HTTP ${response.code()} ${response.message()}: ${response.request().url()}")
    }
}
