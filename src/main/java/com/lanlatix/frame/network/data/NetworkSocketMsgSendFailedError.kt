/*
 * Public ApiError subtype passing code 1002 to the ApiError constructor.
 */
package com.lanlatix.frame.network.data

import app.common.ApiError

class NetworkSocketMsgSendFailedError : ApiError(code = 1002)
