/*
 * Creates a fresh RoomViewModelFactory on each invocation; since the object holds no state, one
 * instance serves every caller.
 */
package com.lanlatix.weparty.room.micseat

import androidx.lifecycle.ViewModelProvider
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory

internal object ChatMessageViewModelFactoryLambda : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = RoomViewModelFactory()
}
