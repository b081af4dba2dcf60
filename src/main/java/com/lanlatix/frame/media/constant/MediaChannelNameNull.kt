/*
 * ApiError subclass with no fields or overrides of its own.
 */
package com.lanlatix.frame.media.constant

import app.common.ApiError

class MediaChannelNameNull : ApiError()
