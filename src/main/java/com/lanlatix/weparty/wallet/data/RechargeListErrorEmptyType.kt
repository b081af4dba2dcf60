package com.lanlatix.weparty.wallet.data

/**
 * Why the coin product list shows a placeholder instead of products: none are offered, the list failed to load, or the
 * native pay channel is not supported on this device.
 */
enum class RechargeListErrorEmptyType {
    RechargeListEmpty,
    NetError,
    GoogleNoInstall
}
