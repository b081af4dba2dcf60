// Stand-in for the Cocos engine's service SDK wrapper (com.cocos.service.SDKWrapper): no service SDK runs here, so
// each lifecycle call is taken and passed to nothing.
package com.cocos.service

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle

class SDKWrapper private constructor() {
    private var context: Context? = null

    fun init(context: Context) {
        this.context = context
    }

    fun onStart() {}
    fun onResume() {}
    fun onPause() {}
    fun onStop() {}

    fun onDestroy() {
        context = null
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    fun onBackPressed() {}
    fun onConfigurationChanged(newConfig: Configuration) {}
    fun onNewIntent(intent: Intent?) {}
    fun onSaveInstanceState(outState: Bundle) {}
    fun onLowMemory() {}

    companion object {
        private val instance = SDKWrapper()

        @JvmStatic
        fun shared(): SDKWrapper = instance
    }
}
