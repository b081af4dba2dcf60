/*
 * Error type for an empty local emotion list, carrying no extra fields.
 */
package com.lanlatix.weparty.module.emotion.data

import app.common.ApiError

class EmotionLocalEmotionsEmptyError : ApiError()
