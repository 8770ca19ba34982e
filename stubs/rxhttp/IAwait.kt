// Stand-in for RxHttp's IAwait (rxhttp, not served): a request result read by suspending.
package rxhttp

interface IAwait<T> {
    suspend fun await(): T
}
