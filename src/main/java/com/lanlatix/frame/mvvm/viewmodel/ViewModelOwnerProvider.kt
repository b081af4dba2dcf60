/*
 * Resolves a view model store owner for a component, preferring its fragment over its activity. It
 * also turns any owner producer into a store producer. The owner is looked up again on each call.
 */
package com.lanlatix.frame.mvvm.viewmodel

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.lanlatix.frame.mvvm.view.ViewComponent

class ViewModelOwnerProvider(
    private val component: ViewComponent
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return component.fragment ?: component.activity2!!
    }
}

class ViewModelStoreFromOwner(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
