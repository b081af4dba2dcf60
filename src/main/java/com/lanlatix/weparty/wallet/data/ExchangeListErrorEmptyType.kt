package com.lanlatix.weparty.wallet.data

/**
 * Why the diamond exchange list shows a placeholder instead of options: exchange is off, there are no options, or
 * the list failed to load.
 */
enum class ExchangeListErrorEmptyType {
    DisableExchange,
    ExchangeListEmpty,
    NetError
}
