package com.lanlatix.weparty.wallet.data

/**
 * Why an order history list shows a placeholder instead of records: there are none, or the list failed to load.
 */
enum class OrderHistoryListErrorEmptyType {
    ListEmpty,
    NetError
}
