package com.lanlatix.weparty.store.data

/**
 * Why a store list shows a placeholder instead of goods: nothing on sale, or the list failed to load.
 */
enum class StoreListErrorEmptyType {
    ListEmpty,
    NetError
}
