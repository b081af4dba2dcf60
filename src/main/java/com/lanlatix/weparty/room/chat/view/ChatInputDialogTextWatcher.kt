/*
 * Keeps ChatInputDialog's send button dimmed while the input, trimmed of surrounding whitespace,
 * is empty.
 */
package com.lanlatix.weparty.room.chat.view

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.lanlatix.frame.ext.isViewAlive
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

// Dims the send button while the input is blank; the other callbacks go to a no-op proxy.
class ChatInputDialogTextWatcher(private val dialog: ChatInputDialog) : TextWatcher {
    /**
     * The handler returns null for every call, which is enough because the forwarded TextWatcher
     * methods return Unit.
     */
    private val proxy = Proxy.newProxyInstance(
        TextWatcher::class.java.classLoader,
        arrayOf(TextWatcher::class.java),
        InvocationHandler { _, _, _ ->

        }
    ) as TextWatcher

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        proxy.beforeTextChanged(charSequence, i, i1, i2)
    }

    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        proxy.onTextChanged(charSequence, i, i1, i2)
    }

    override fun afterTextChanged(editable: Editable?) {
        // Text can still change after the view is gone, for example through setText(null) in
        // onDismiss, so updates then are skipped.
        if (!dialog.isViewAlive()) return
        if (TextUtils.isEmpty(editable.toString().trim())) {
            dialog.updateBtnSendAlpha(false)
        } else {
            dialog.updateBtnSendAlpha(true)
        }
    }
}
