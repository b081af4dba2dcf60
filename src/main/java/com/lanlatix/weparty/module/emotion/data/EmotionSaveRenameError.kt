/*
 * Defines an ApiError subtype that passes its optional exception on to ApiError.
 */
package com.lanlatix.weparty.module.emotion.data

import app.common.ApiError

class EmotionSaveRenameError(override val exception: Throwable?) : ApiError(exception = exception)
