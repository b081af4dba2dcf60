/*
 * Keeps one StoreManager, created on first access and returned as StoreManager2.
 */
package com.lanlatix.weparty.store.manager

val storeManagerLazy = lazy { StoreManager() }

fun getStoreManager(): StoreManager2 {
    return storeManagerLazy.value
}
