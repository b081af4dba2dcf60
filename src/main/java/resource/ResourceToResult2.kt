package resource

import app.common.Result2

/** A Resource as the callers that read Result2 take it (the inverse of Result2.toResource). */
fun <T> Resource<T>.toResult2(): Result2<T> = when (this) {
    is Resource.Success -> Result2.Success(data)
    is Resource.Failure -> Result2.Failure(error)
}
