/*
 * Binds a chat row that shows a string resource filled with the inviter's name, plus the inviter's
 * avatar. The name inside the text and the avatar both report the same uid to the shared
 * MessageListener. onBindViewHolder builds the text, and highlightName adds the name's click span
 * before the text is set on the view.
 */
package com.lanlatix.weparty.room.chat.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import chat.MessageListener
import app.chat.message2.Message2 as GuardStatusMessage
import app.chat.message2.InvitedBellMsgContent as InvitedBellContent
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BaseViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.BaseItemViewBinder
import com.lanlatix.frame.commonui.widget.ColorClickSpan
import com.lanlatix.frame.ext.SpannableExt.applySpan
import databinding.InvitedBellMessageBinding
import com.lanlatix.frame.util.setDebouncedClickListener as setDebounceClick

internal class InvitedBellMessageViewBinder(
    val listener: MessageListener
) : BaseItemViewBinder<GuardStatusMessage, BaseViewHolder<InvitedBellMessageBinding>>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BaseViewHolder<InvitedBellMessageBinding> {
        return BaseViewHolder(InvitedBellMessageBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder<InvitedBellMessageBinding>, item: GuardStatusMessage) {
        // Messages whose content is not an invited-bell payload return here, and the holder's
        // views are left untouched.
        val content = item.content as? InvitedBellContent ?: return
        val text = ResourceUtil.getString(
            com.lanlatix.weparty.room.R.string.room_invite_bell_enter_room_via_link,
            content.name
        )
        val ss = SpannableStringBuilder(text)
        val binding = holder.binding
        highlightName(ss, content)
        // LinkMovementMethod is what sends taps on the text view to the name's click span.
        binding.tvMessage.movementMethod = LinkMovementMethod.getInstance()
        binding.tvMessage.text = ss
        binding.imageAvatar.setImageUrl(content.avatar)
        // The debounced listener is attached again on every bind, so each click reports the uid of
        // the message bound most recently.
        binding.imageAvatar.setDebounceClick {
            listener.onAvatarClick(content.uid)
        }
    }

    // Makes the inviter's name in the message clickable
    fun highlightName(ss: SpannableStringBuilder, content: InvitedBellContent) {
        // This finds the first occurrence only. For example, with the name "Ann" and the text "Ann
        // joined via link", index is 0 and the span covers 0 to 3. If the template's own wording
        // contains the name earlier, that earlier text is the part highlighted.
        val index = ss.indexOf(content.name)
        if (index < 0) return
        val span = object : ColorClickSpan(com.lanlatix.weparty.R.color.color_FFFFDC7B) {
            override fun onClick(widget: View) {
                listener.onAvatarClick(content.uid)
            }
        }
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over any text inserted at either of
        // its edges.
        applySpan(ss, span, index, index + content.name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
