/*
 * Launches block in the receiver scope with an exception handler that maps any failure through
 * ExceptionHandle, logs its message and code, and hands the message to onError.
 */
package app.extension

import app.util.ExceptionHandle
import app.util.LogUtil.logError as logE
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.requestScope(
    block :suspend CoroutineScope.() -> Unit,
    onError: (String) -> Unit = {}) {
    launch(
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {

                val throwable = ExceptionHandle.handleException(exception)
                logE("执行异常捕获->${throwable.errMsg} ${throwable.errCode}")
                // onError defaults to a no-op, so callers that omit it only get the log line.
                onError(throwable.errMsg)
            }
        }) {
        block()
    }

}
