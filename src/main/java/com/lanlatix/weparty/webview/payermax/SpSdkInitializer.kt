/*
 * Passes the Application and a fixed app id string to SyviToSDK.init in one static call.
 */
package com.lanlatix.weparty.webview.payermax

import android.app.Application
import com.talnero.easysdk.entry.SyviToSDK

/**
 * 用于初始化 SyviToSDK
 */
object SpSdkInitializer {
    fun init(application: Application) {
        SyviToSDK.init(application, "YOUR_SP_APP_ID")
    }
}
