/*
 * Exposes the video service through a single object under the feature name "youtube", forwarding
 * each call to getService() from BaseDynamicModule and defining an implementation with fixed
 * answers.
 */
package com.lanlatix.weparty.module.youtube

import androidx.lifecycle.ViewModelStoreOwner
import app.marker.EmptyMarker
import com.lanlatix.frame.aab.BaseDynamicModule
import viewmodel.state.UiStateHolder

object YoutubeModule : BaseDynamicModule<IYoutubeService>(IYoutubeService::class), IYoutubeService {

    override fun getFeatureName(): String = "youtube"

    /**
     * The returned implementation has no service, no view model and no play state, and answers 10
     * for the room count and 1 for any room's seat limit.
     */
    override fun emptyService(): IYoutubeService {
        return object : IYoutubeService {
            override fun getService(): IYoutubeService? {
                return null
            }

            override fun getMaxRoomCount(): Int {
                return 10
            }

            override fun getVideoViewModel(viewModelStoreOwner: ViewModelStoreOwner): UiStateHolder? {
                return null
            }

            override fun getPlayState(id: Long, onRevoked: Boolean): EmptyMarker? {
                return null
            }

            override fun getSeatLimit(roomId: Int): Int {
                return 1
            }
        }
    }
    /**
     * The result comes from the delegate unmodified.
     */
    override fun getMaxRoomCount(): Int {
        return getService().getMaxRoomCount()
    }

    override fun getVideoViewModel(viewModelStoreOwner: ViewModelStoreOwner): UiStateHolder? {
        return getService().getVideoViewModel(viewModelStoreOwner)
    }

    /**
     * The flag is passed on positionally and unchanged.
     */
    override fun getPlayState(id: Long, onRevoked: Boolean): EmptyMarker? {
        return getService().getPlayState(id, onRevoked)
    }

    override fun getSeatLimit(roomId: Int): Int {
        return getService().getSeatLimit(roomId)
    }
}
