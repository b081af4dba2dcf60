package common

/**
 * Receives the one answer of an asynchronous network request: the reply text, or the error JSON
 * built for a local failure code.
 */
fun interface ResultCallback<T> {
    fun onResult(result: T?)
}
