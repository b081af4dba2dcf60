/*
 * Public ApiError subtype that passes no code, leaving ApiError's default.
 */
package com.lanlatix.frame.network.data

import app.common.ApiError

class NetworkSocketRequestNullError : ApiError()
