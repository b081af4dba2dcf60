/*
 * Synchronized create builds a new MediaService from the config; Java callers see it as
 * MediaServiceFactory.create.
 */
@file:JvmName("MediaServiceFactory")

package com.lanlatix.frame.media

import app.rtc2.MediaEngine

@Synchronized
fun create(config: MediaEngine): MediaFacade {
    return MediaService(config)
}
