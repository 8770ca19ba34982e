// Stand-in for RxHttp's Progress (rxhttp.wrapper.entity, not served): download progress handed to the callback.
package rxhttp.wrapper.entity

/** [progress] is the percentage 0..100; [totalSize] is -1 when the server gives no length. */
class Progress(val progress: Int, val currentSize: Long, val totalSize: Long) {
    override fun toString(): String = "Progress(progress=$progress, currentSize=$currentSize, totalSize=$totalSize)"
}
