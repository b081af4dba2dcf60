package com.lanlatix.weparty.call.manager

/**
 * Built once on first access; default lazy is synchronized across threads.
 */
val callManager: ICallManager by lazy {
    CallManager()
}
