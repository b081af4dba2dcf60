/*
 * Resolves a ViewModelStore each time it is invoked, reading viewModelStore from whatever owner
 * ownerProducer returns at that moment.
 */
package com.lanlatix.weparty.viewmodel

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelExtParentFragmentViewModels4(
    private val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
