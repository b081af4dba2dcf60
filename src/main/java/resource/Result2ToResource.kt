package resource

import app.common.Result2

/** The same outcome as a Resource: socket service calls answer a Result2, callers that read Resource take it so. */
fun <T> Result2<T>.toResource(): Resource<T> = when (this) {
    is Result2.Success -> Resource.Success(data)
    is Result2.Failure -> Resource.Failure(error)
}
