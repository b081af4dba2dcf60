package resource

import app.common.ApiError

/**
 * The outcome of a load: its data, or the error that stopped it.
 */
sealed class Resource<out T> {
    data class Success<out T>(val data: T) : Resource<T>() {
        val value: T
            get() = data
        val response: T
            get() = data
    }

    data class Failure(val error: ApiError) : Resource<Nothing>() {
        val exception: ApiError
            get() = error
        val throwable: ApiError
            get() = error
        val response: ApiError
            get() = error
    }
}
