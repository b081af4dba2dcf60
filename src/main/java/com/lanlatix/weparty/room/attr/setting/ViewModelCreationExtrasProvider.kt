/*
 * Builds creation extras for a ViewModel request: caller-supplied extras win, then the owner's
 * defaults, then an empty set.
 */
package com.lanlatix.weparty.room.attr.setting

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val explicitExtras = extrasProducer?.invoke()
        // Only a missing producer leaves this null, so the owner is resolved only when no extras
        // were supplied.
        if (explicitExtras != null) {
            return explicitExtras
        }
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
