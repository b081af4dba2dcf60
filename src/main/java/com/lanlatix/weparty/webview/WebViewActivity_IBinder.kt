/*
 * Fills WebViewActivity.url from the intent's "extra_url" extra, keeping the current value when
 * there is no intent.
 */
package com.lanlatix.weparty.webview

import com.lanlatix.frame.router.Binder

class WebViewActivity_IBinder : Binder {

    override fun bind(target: Any) {
        val inst: WebViewActivity = target as WebViewActivity
        inst.url = if (inst.intent == null) inst.url else inst.intent.getStringExtra("extra_url")
    }
}
