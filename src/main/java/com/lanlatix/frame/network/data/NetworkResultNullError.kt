/*
 * Internal ApiError subclass with no fields; relies entirely on ApiError defaults.
 */
package com.lanlatix.frame.network.data

import app.common.ApiError

internal class NetworkResultNullError : ApiError()
