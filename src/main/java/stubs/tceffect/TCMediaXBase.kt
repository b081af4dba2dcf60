// Stand-in for the Tencent media SDK base (com.tencent.tcmediax.api): no licence server is reachable here, so the
// licence check always refuses (each setLicense answers a non-zero code on the main thread). Log switching is kept.
package com.tencent.tcmediax.api

import android.content.Context
import android.os.Handler
import android.os.Looper

interface ILicenseCallback {
    fun onResult(errCode: Int, msg: String)
}

class TCMediaXBase private constructor() {

    var logEnabled = false
        private set

    fun setLogEnable(context: Context, enable: Boolean) {
        logEnabled = enable
    }

    fun setLicense(context: Context, url: String?, key: String, callback: ILicenseCallback) {
        Handler(Looper.getMainLooper()).post {
            callback.onResult(LICENSE_REFUSED, "licence check refused")
        }
    }

    companion object {
        const val LICENSE_REFUSED = -1

        private val shared by lazy { TCMediaXBase() }

        @JvmStatic
        fun getInstance(): TCMediaXBase = shared
    }
}
