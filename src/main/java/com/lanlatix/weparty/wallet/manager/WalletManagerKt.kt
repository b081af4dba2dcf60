/*
 * Lazily creates one WalletManager on first call and returns that instance as WalletService.
 */
package com.lanlatix.weparty.wallet.manager

private val walletManager = lazy { WalletManager() }

/**
 * 钱包
 */
fun getWalletManager(): WalletService {
    return walletManager.value
}
