// Stand-in for the Facebook share SDK (facebook-share and facebook-common, not served on Maven Central; facebook-core
// is the real library): content builders keep what they are given; no Facebook app or web dialog is reachable here,
// so ShareDialog.show reports an error to the registered callback, on the main thread.

package com.facebook.share.widget

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareContent

class ShareDialog(private val activity: Activity) {

    private var callback: FacebookCallback<Sharer.Result>? = null

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<Sharer.Result>) {
        this.callback = callback
    }

    fun show(content: ShareContent) {
        val target = callback ?: return
        Handler(Looper.getMainLooper()).post {
            target.onError(FacebookException("Facebook sharing is not available"))
        }
    }
}
