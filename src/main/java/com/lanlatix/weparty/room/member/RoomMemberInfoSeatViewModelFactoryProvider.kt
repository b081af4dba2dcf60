/*
 * Builds a fresh RoomViewModelFactory each time it is invoked; no instance is cached.
 */
package com.lanlatix.weparty.room.member

import androidx.lifecycle.ViewModelProvider
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory

internal object RoomMemberInfoSeatViewModelFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = RoomViewModelFactory()
}
