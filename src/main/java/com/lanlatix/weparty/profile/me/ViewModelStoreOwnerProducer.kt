/*
 * Turns an untyped producer into a ViewModelStoreOwner producer by casting its result; a non-owner
 * or null result throws.
 */
package com.lanlatix.weparty.profile.me

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer() as ViewModelStoreOwner
    }
}
