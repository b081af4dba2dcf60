/*
 * Public ApiError subtype with code 1000; siblings use 1001 through 1003.
 */
package com.lanlatix.frame.network.data

import app.common.ApiError

class NetworkSocketMsgSendTimeoutError : ApiError(code = 1000)
