/*
 * Exposes one lazily created ShareManager as ShareService and installs its ShareConfig delegate.
 */
package com.lanlatix.frame.share

val shareManager: ShareService by lazy { ShareManager() }

@JvmName("shareManagerOf")
fun getShareManager(): ShareService = shareManager

fun initShareConfig(config: ShareConfig) {
    ShareManager.delegate = config
}
