/*
 * Callbacks for progress as current of total, as a percent, and on completion.
 */
package progress

interface ProgressListener {
    fun onProgress(current: Long, total: Long)
    fun onPercentChanged(percent: Int)
    fun onFinished()
}
