/*
 * Gives the room framework the app context, the current user's uid from ProfileManager, the app's
 * media service and a stat reporter.
 */
package com.lanlatix.weparty.room.sdk.supplier

import android.content.Context
import com.lanlatix.frame.media.MediaFacade
import com.lanlatix.weparty.App
import com.lanlatix.weparty.profile.ProfileManager
import supplier.Supplier
import supplier.StatReporter

class AppSupplier : Supplier {

    /**
     * Fetched from App.instance on the first getMediaService call, then cached.
     */
    private val mediaService = lazy { App.instance.getMediaService() }

    private val statReporter = ChannelStatReporter()

    override fun getContext(): Context {
        return App.instance
    }

    override fun getUid(): Long {
        return ProfileManager.getMyUid()
    }

    override fun getMediaService(): MediaFacade {
        return mediaService.value
    }

    override fun getStatReporter(): StatReporter {
        return statReporter
    }
}
