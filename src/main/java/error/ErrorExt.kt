package error

import app.common.ApiError

/** The error of a failed call, as a Resource.Failure carries it (BackpackViewModel's custom-ID sends). */
fun ApiError.rxToThrowable(): ApiError = this
