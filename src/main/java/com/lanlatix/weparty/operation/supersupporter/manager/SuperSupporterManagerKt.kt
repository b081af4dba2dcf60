/*
 * Lazily creates a single shared SuperSupporterManager and returns it as its API type.
 */
package com.lanlatix.weparty.operation.supersupporter.manager

private val superSupporterManagerLazy = lazy {
    SuperSupporterManager()
}

fun getSuperSupporterManager(): SuperSupporterManagerApi {
    return superSupporterManagerLazy.value
}
