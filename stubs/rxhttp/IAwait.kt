// Stands in for RxHttp's coroutine result holder: await runs the request and returns its result.
package rxhttp

interface IAwait<T> {
    suspend fun await(): T
}
