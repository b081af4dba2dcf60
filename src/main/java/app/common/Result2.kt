package app.common

sealed class Result2<out R> {
    data class Success<out T>(val data: T) : Result2<T>()
    /**
     * Failure is a Result2<Nothing>, so it fits any Result2<R>.
     */
    data class Failure(val error: ApiError) : Result2<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Failure -> "Failed[error=$error]"
        }
    }
}
