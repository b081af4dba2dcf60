/*
 * Defines another ApiError subtype without fields, told apart only by its class.
 */
package com.lanlatix.weparty.module.emotion.data

import app.common.ApiError

class EmotionUnzipFailed : ApiError()
