/*
 * Interface for a load callback with start, nullable-string result and finish hooks.
 */
package app.callback

interface LoadListener {

    fun onStart()

    fun onResult(result: String?)

    fun onFinish()
}
