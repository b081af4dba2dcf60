/*
 * Defines an ApiError subtype with no extra fields, told apart only by its type.
 */
package com.lanlatix.weparty.module.emotion.data

import app.common.ApiError

class EmotionResourceUrlEmpty : ApiError()
