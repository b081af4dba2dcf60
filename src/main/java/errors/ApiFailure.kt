package errors

import app.common.ApiError

/** A failed call's error carrying the given message and server code. */
fun apiFailure(msg: String, serverCode: Int): ApiError = ApiError(msg, serverCode)
