/*
 * Another module-internal ApiError subtype, also using only default constructor arguments.
 */
package com.lanlatix.frame.network.data

import app.common.ApiError

internal class NetworkResJsonParseError : ApiError()
