/*
 * Exposes one lazily created BanManager as the shared BanService.
 */
package com.lanlatix.weparty.account.ban

val banManager: BanService by lazy {
    BanManager()
}
