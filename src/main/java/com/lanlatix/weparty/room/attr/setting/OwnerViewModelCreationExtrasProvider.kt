/*
 * Resolves creation extras for a ViewModel whose owner is supplied lazily. It tries the explicit
 * producer first, then the owner's default extras if the owner implements
 * HasDefaultViewModelProviderFactory, and finally CreationExtras.Empty. When a producer is given,
 * the lazy owner is never touched.
 */
package com.lanlatix.weparty.room.attr.setting

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.functions.Function0

class OwnerViewModelCreationExtrasProvider(
    private val extrasProducer: Function0<CreationExtras>?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
