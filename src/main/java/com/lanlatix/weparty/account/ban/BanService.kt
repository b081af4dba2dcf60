package com.lanlatix.weparty.account.ban

/**
 * Ban handling of the account, reached through banManager.
 */
interface BanService {

    /**
     * Subscribes the block-account, block-function and replace-user-info pushes.
     */
    fun registerListeners()

    /**
     * Shows that the account is banned, with the server's tip or the default text.
     */
    fun showBannerAccountTip(tipContent: String?)

    /**
     * Shows that a function is blocked in the room until the end time (seconds).
     */
    fun showFunctionBlockUntil(roomId: String?, endSeconds: Long?)
}
