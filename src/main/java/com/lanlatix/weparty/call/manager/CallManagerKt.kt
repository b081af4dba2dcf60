package com.lanlatix.weparty.call.manager

/**
 * Built once on first access; default lazy is synchronized across threads.
 */
val callManager: ICallManager by lazy {
    CallManager()
}

/** The call manager under the name its callers in the call's screens and services use. */
@JvmName("obtainCallManager")
fun getCallManager(): ICallManager = callManager
