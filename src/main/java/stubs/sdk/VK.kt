// Stand-in for the VK SDK (its initializer is called under its shrunk name, which no served release has): VK sign-in
// is not reached from this build; initializing keeps the application context, as the SDK's does.
package com.vk.api.sdk

import android.content.Context

object VK {
    @Volatile
    var context: Context? = null
        private set

    @JvmStatic
    fun OooOOo(context: Context) {
        this.context = context.applicationContext
    }
}
