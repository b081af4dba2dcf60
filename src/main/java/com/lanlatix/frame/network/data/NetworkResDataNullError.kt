/*
 * Module-internal ApiError subtype built with ApiError's default constructor arguments.
 */
package com.lanlatix.frame.network.data

import app.common.ApiError

internal class NetworkResDataNullError : ApiError()
