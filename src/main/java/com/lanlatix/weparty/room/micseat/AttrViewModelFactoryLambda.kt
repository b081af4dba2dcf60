/*
 * Builds a new RoomViewModelFactory on every call; the singleton object itself keeps no state.
 */
package com.lanlatix.weparty.room.micseat

import androidx.lifecycle.ViewModelProvider
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory

internal object AttrViewModelFactoryLambda : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = RoomViewModelFactory()
}
