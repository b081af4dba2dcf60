/*
 * Error type reported when downloading an emotion resource fails.
 */
package com.lanlatix.weparty.module.emotion.data

import app.common.ApiError

class EmotionDownloadFailed : ApiError()
