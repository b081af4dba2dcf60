/*
 * Gives chat-message list binders shared helpers for the send status, the time divider and the
 * avatar. Subclasses call these while binding, and the host passes in an ItemActionListener that
 * resends messages, looks up users and returns the message at a position. When no listener is set,
 * no resend or avatar lookup happens and the time divider stays hidden.
 */
package com.lanlatix.weparty.message

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import chat.ChatMessage
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.fresco.NetworkImageView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.BaseItemViewBinder
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.module.profile.data.UserInfo
import viewext.findActivity

abstract class MessageItemBaseViewBinder<VH : RecyclerView.ViewHolder> : BaseItemViewBinder<ChatMessage, VH>() {

    var listener: ItemActionListener? = null
        private set

    /**
     * Returns this, so the call can be chained when the binder is registered.
     */
    fun setListener(listener: ItemActionListener?): MessageItemBaseViewBinder<VH> {
        this.listener = listener
        return this
    }

    fun bindStatus(statueView: ProgressBar, message: ChatMessage) {
        val loadingDrawable = ResourceUtil.getDrawable(R.drawable.message_send_loading_drawable)
        val failedDrawable = ResourceUtil.getDrawable(R.drawable.message_send_failed_ic)

        // 1: sending, 2: send failed
        when (message.sendStatus) {
            1 -> {
                statueView.isVisible = true
                statueView.indeterminateDrawable = loadingDrawable
                statueView.progressDrawable = loadingDrawable
            }
            2 -> {
                statueView.indeterminateDrawable = failedDrawable
                statueView.progressDrawable = failedDrawable
                statueView.isVisible = true
            }
            else -> {
                statueView.isVisible = false
            }
        }
        // This listener is attached in every state, but a hidden view receives no taps, so
        // resending only works while the spinner or the failure icon is visible.
        statueView.setOnClickListener {
            listener?.resendMessage(message)
        }
    }

    fun bindTimeLine(timeLineTv: TextView, time: Long, position: Int) {
        // Show the time only when more than an hour lies between this message and the one at [position]
        val originMessage = listener?.getMessageAt(position)
        if (originMessage != null) {
            // The threshold is 3,600,000; with a gap of 3,600,001 the divider is shown, and with a
            // gap of exactly 3,600,000 it is hidden.
            if (time - originMessage.time > 1000 * 60 * 60) {
                timeLineTv.isVisible = true
                timeLineTv.text = TimeUtil.formatTime(time)
                return
            }
        }
        timeLineTv.isVisible = false
    }

    fun bindAvatar(avatarIv: NetworkImageView, uid: Long) {
        listener?.fetchUserInfo(uid) {
            // The image is set only when the returned user matches the requested uid.
            if (uid == it.uid) {
                avatarIv.setImageUrl(it.url)
            }
        }
        // A tap opens the "/userProfile" route with the uid under "extra_uid", and does nothing if
        // the view cannot find an activity.
        avatarIv.setOnClickListener {
            val activity = it.findActivity()
            if (activity != null) {
                Router.build(activity, "/userProfile").putExtra("extra_uid", uid).navigate()
            }
        }
    }

    interface ItemActionListener {
        fun resendMessage(message: ChatMessage)
        fun onItemClick(view: View, message: ChatMessage)
        fun fetchUserInfo(uid: Long, callback: (UserInfo) -> Unit)
        fun getMessageAt(position: Int): ChatMessage?
    }
}
