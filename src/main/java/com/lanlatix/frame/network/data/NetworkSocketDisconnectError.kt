/*
 * Public ApiError subtype fixed to code 1003, other arguments left default.
 */
package com.lanlatix.frame.network.data

import app.common.ApiError

class NetworkSocketDisconnectError : ApiError(code = 1003)
