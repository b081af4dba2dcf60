/*
 * Holds a finished flag and an optional error. The @JvmField fields are public, and hasError is
 * true only when error is non-null.
 */
package task

class Outcome {
    @JvmField
    var finished: Boolean = false
    @JvmField
    var error: Throwable? = null

    fun isFinished(): Boolean = finished

    fun hasError(): Boolean = error != null

    fun setError(value: Throwable?) {
        error = value
    }
}
