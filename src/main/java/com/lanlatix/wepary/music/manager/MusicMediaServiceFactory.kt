package com.lanlatix.wepary.music.manager

import com.lanlatix.frame.media.MediaService
import com.lanlatix.weparty.App

internal object MusicMediaServiceFactory : () -> MediaService {
    override fun invoke(): MediaService {
        // Fetched from the application on every call; this object keeps no reference.
        return App.instance.mediaService()
    }
}
