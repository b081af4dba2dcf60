/*
 * Declares the video feature's service calls for room count and seat limits, a view model holder,
 * and a play state lookup.
 */
package com.lanlatix.weparty.module.youtube

import androidx.lifecycle.ViewModelStoreOwner
import app.marker.EmptyMarker
import com.lanlatix.frame.aab.ServiceHolder
import viewmodel.state.UiStateHolder

interface IYoutubeService: ServiceHolder<IYoutubeService> {

    fun getMaxRoomCount(): Int

    fun getVideoViewModel(viewModelStoreOwner: ViewModelStoreOwner): UiStateHolder?

    fun getPlayState(id: Long, canPlay: Boolean): EmptyMarker?

    fun getSeatLimit(roomId: Int): Int
}
