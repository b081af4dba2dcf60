/*
 * Calls ownerProducer on each invocation, so the owner is not cached here.
 */
package com.lanlatix.weparty.game.roulette.dialog

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
