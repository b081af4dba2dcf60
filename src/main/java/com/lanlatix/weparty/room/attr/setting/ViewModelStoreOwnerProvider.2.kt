package com.lanlatix.weparty.room.attr.setting

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : Function0<ViewModelStoreOwner> {
    /**
     * Calls ownerProducer on every invoke; the result is not cached here.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
