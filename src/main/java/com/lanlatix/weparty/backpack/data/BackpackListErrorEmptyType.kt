package com.lanlatix.weparty.backpack.data

/**
 * Why the backpack shows a placeholder instead of items: it holds nothing, or the list failed to load.
 */
enum class BackpackListErrorEmptyType {
    Empty,
    NetError
}
