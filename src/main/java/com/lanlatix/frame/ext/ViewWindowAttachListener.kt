/*
 * Window attach listener whose attach and detach callbacks both do nothing.
 */
package com.lanlatix.frame.ext

import android.view.ViewTreeObserver

class ViewWindowAttachListener : ViewTreeObserver.OnWindowAttachListener {
    override fun onWindowAttached() {
        // 不处理
    }

    override fun onWindowDetached() {
        // 不处理
    }
}
