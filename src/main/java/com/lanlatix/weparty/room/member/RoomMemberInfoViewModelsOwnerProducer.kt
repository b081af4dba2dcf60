/*
 * Forwards each call to the wrapped owner producer and returns whatever owner it yields.
 */
package com.lanlatix.weparty.room.member

import androidx.lifecycle.ViewModelStoreOwner

class RoomMemberInfoViewModelsOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
