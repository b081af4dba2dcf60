package errors

import app.common.ApiError
import app.match.MatchErrorMapper

/** A chat match call's error as the match screens tell it apart (must set tags / no chance left). */
fun ApiError.dealTCRespError(): ApiError = MatchErrorMapper.mapError(this)
