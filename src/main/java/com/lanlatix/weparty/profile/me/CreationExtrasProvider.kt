/*
 * Supplies the CreationExtras for creating a view model, choosing in order the explicit producer's
 * result, then the owner's default extras if the owner offers them, else CreationExtras.Empty.
 */
package com.lanlatix.weparty.profile.me

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val extrasProducer: (() -> CreationExtras)?, private val owner: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // owner.value is read only when no producer is given, so the lazy owner is not resolved
        // otherwise.
        return extrasProducer?.invoke() ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
