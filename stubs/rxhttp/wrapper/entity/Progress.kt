// Stands in for RxHttp's download progress: percent done, bytes so far, total bytes (-1 if unknown).
package rxhttp.wrapper.entity

class Progress(val progress: Int, val currentSize: Long, val totalSize: Long)
