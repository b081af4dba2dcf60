/*
 * Exposes one shared BriroNixManager, created lazily on first access.
 */
package com.lanlatix.weparty.operation.brironix.manager

/**
 * First access runs the init block, which subscribes the push listener.
 */
val briroNixManager: BriroNixManager by lazy {
    BriroNixManager()
}
