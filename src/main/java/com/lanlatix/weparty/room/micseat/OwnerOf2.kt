package com.lanlatix.weparty.room.micseat

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Resolves the view model store owner from the given producer.
 */
class OwnerOf2(private val ownerProducer: Function0<ViewModelStoreOwner>) :
    Function0<ViewModelStoreOwner> {
    /**
     * Calls the producer on every invoke; the result is not cached here.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
