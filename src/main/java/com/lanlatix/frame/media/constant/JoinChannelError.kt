/*
 * ApiError subclass that carries a join-channel failure message in its overridden msg.
 */
package com.lanlatix.frame.media.constant

import app.common.ApiError

class JoinChannelError(override val msg: String) : ApiError()
