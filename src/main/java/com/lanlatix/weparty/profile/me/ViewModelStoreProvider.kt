/*
 * Returns the lazily resolved owner's ViewModelStore, forcing that Lazy on the first call.
 */
package com.lanlatix.weparty.profile.me

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
