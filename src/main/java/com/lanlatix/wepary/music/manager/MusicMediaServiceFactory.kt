/*
 * Supplies the media facade by asking the application instance for its media service on each call.
 */
package com.lanlatix.wepary.music.manager

import com.lanlatix.frame.media.MediaFacade
import com.lanlatix.weparty.App

internal object MusicMediaServiceFactory : () -> MediaFacade {
    override fun invoke(): MediaFacade {
        return App.instance.getMediaService()
    }
}
