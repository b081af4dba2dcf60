// Stand-in for the PayerMax payment SDK's entry (com.talnero.easysdk.entry.SyviToSDK): the SDK's internals
// (config fetch, crash upload, preload, stats) are mostly not held and its servers are not here, so init starts
// nothing. The held SDK sources (com/talnero, spconfig, preload, app/crash, app/config3, app/db) stay out.
package com.talnero.easysdk.entry

import android.app.Application

object SyviToSDK {
    @JvmStatic
    fun init(application: Application, merchantId: String) {
    }
}
