/*
 * Internal ApiError subtype adding no state beyond ApiError's default arguments.
 */
package com.lanlatix.frame.network.data

import app.common.ApiError

internal class NetworkSocketEmptyCallError : ApiError()
