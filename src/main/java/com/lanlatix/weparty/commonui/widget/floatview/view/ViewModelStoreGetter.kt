/*
 * Defers lookup of a ViewModelStore: each call asks the producer for an owner again and returns
 * its store.
 */
package com.lanlatix.weparty.commonui.widget.floatview.view

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreGetter(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer.invoke().viewModelStore
    }
}
