/*
 * Stateless singleton that hands out a new RoomViewModelFactory whenever it is invoked.
 */
package com.lanlatix.weparty.room.micseat

import androidx.lifecycle.ViewModelProvider
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory

internal object DeviceViewModelFactoryLambda : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = RoomViewModelFactory()
}
