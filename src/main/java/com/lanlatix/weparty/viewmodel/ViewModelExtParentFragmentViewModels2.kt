/*
 * Resolves a ViewModelStore lazily by calling ownerProducer on each invoke and reading that
 * owner's viewModelStore.
 */
package com.lanlatix.weparty.viewmodel

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelExtParentFragmentViewModels2(
    private val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
