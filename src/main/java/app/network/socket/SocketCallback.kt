package app.network.socket

import app.common.Result2

/**
 * Receives a call's outcome wrapped as a Result2 success or failure.
 */
interface SocketCallback<T> {
    fun onResult(result: Result2<T>)
}
