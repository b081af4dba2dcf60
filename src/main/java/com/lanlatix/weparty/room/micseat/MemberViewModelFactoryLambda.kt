/*
 * Singleton that returns a newly built RoomViewModelFactory each time it is called.
 */
package com.lanlatix.weparty.room.micseat

import androidx.lifecycle.ViewModelProvider
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory

internal object MemberViewModelFactoryLambda : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = RoomViewModelFactory()
}
