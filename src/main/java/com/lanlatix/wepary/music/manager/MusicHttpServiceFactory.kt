/*
 * Supplies the music HTTP service by looking it up in the app's service locator on each call.
 */
package com.lanlatix.wepary.music.manager

import com.lanlatix.weparty.App
import musicapi.MusicHttpService

internal object MusicHttpServiceFactory : () -> MusicHttpService {
    override fun invoke(): MusicHttpService {
        return App.instance.serviceLocator().getService(MusicHttpService::class.java)
    }
}
