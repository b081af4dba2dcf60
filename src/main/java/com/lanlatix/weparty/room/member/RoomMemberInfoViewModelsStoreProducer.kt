/*
 * Returns the owner's ViewModelStore, resolving the lazy owner on the first call.
 */
package com.lanlatix.weparty.room.member

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class RoomMemberInfoViewModelsStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
