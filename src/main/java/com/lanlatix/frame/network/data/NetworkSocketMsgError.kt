/*
 * Public ApiError subtype whose code is always 1001.
 */
package com.lanlatix.frame.network.data

import app.common.ApiError

class NetworkSocketMsgError : ApiError(code = 1001)
