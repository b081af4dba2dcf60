/*
 * Binds a chat row announcing gifts received by a member. The binder builds a formatted string
 * from the receiver's name and one placeholder token per gift, then works through it with spans.
 * The name becomes a click span that reports the receiver's uid to the MessageListener. Each
 * placeholder is drawn as the gift image, and each count is coloured. Every span position is found
 * by searching the already formatted text, so where the spans land depends on where the template
 * puts its arguments.
 */
package com.lanlatix.weparty.room.chat.adapter

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import chat.MessageListener
import app.chat.message2.Message2 as GuardStatusMessage
import app.chat.message2.NewUserGiftMsgContent
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.BaseViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder as BaseItemViewBinder
import com.lanlatix.frame.commonui.widget.ColorClickSpan
import com.lanlatix.frame.ext.SpannableExt.applySpan
import com.lanlatix.frame.locale.language.LanguageManager as LanguageLocales
import com.lanlatix.frame.locale.language.getLanguageManager
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.ViewUtils
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.module.room.data.RoomMember
import databinding.RewardMessageBinding
import span.AvatarSpanBuilder

internal class RewardMessageViewBinder(
    val listener: MessageListener
) : BaseItemViewBinder<GuardStatusMessage, RewardMessageViewBinder.RewardMessageViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RewardMessageViewHolder {
        return RewardMessageViewHolder(RewardMessageBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RewardMessageViewHolder, item: GuardStatusMessage) {
        holder.bindRewardMessage(item)
    }

    inner class RewardMessageViewHolder(binding: RewardMessageBinding) : BaseViewHolder<RewardMessageBinding>(binding) {

        fun bindRewardMessage(message: GuardStatusMessage) {
            // The member view is reset before the type check, so a recycled holder never shows a
            // previous member, even when the content is not a NewUserGiftMsgContent.
            binding.memberView.bindMember(RoomMember.createPlaceholder(0))
            val content = message.content as? NewUserGiftMsgContent ?: return
            // The trailing space is part of the searched and spanned name. For example, the
            // receiver "Bob" gives "@Bob ", which is 5 characters long.
            val name = "@${ViewUtils.safeText(content.receiver.name)} "
            // This is an ordered list, not a map. It holds one entry per gift, with that gift's
            // placeholder, image url and count text.
            val giftStringMap = mutableListOf<GiftStringData>()
            val giftListStr = content.giftList?.let { rewardDetails ->
                val stringBuilder = StringBuilder()
                // Given two gifts with counts "x2" and "x1", the English output is "[gift0]
                // x2,[gift1] x1". The indexed tokens keep the placeholders unique, so each can be
                // found on its own.
                rewardDetails.forEachIndexed { index, it ->
                    val giftStringData = "[gift$index]"
                    val giftCountStr = it.getCountDesc()
                    stringBuilder.append(giftStringData).append(" ").append(ViewUtils.safeText(giftCountStr))
                    // The separator goes between gifts, never after the last one.
                    if (index < rewardDetails.size - 1) {
                        // Locale-specific list separator
                        val languageCode = getLanguageManager().currentLanguageCode()
                        if (languageCode == LanguageLocales.arabic().language) {
                            stringBuilder.append("،")
                        } else if (languageCode == LanguageLocales.simplifiedChinese().language) {
                            stringBuilder.append("，")
                        } else {
                            stringBuilder.append(",")
                        }
                    }
                    giftStringMap.add(GiftStringData(giftStringData, it.rewardResourceUrl, giftCountStr))
                }
                stringBuilder.toString()
            } ?: ""
            val content2 = ResourceUtil.getString(R.string.room_receive_new_user_gift_message, name, giftListStr)
            binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
            val ss = SpannableStringBuilder(content2)
            // Only the first match gets the click span. If the name is not found, the row keeps
            // plain text.
            content2.indexOf(name).let { index ->
                if (index >= 0) {
                    val span = UserNameClickSpan(content)
                    applySpan(ss, span, index, index + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            // Each gift placeholder is shown as the gift image, its count is highlighted
            giftStringMap.forEach {
                // Searching for "[gift1]" never matches inside "[gift10]", because the closing
                // bracket differs.
                val placeholderIndex = content2.indexOf(it.placeholder)
                if (placeholderIndex >= 0) {
                    val avatarSpan = AvatarSpanBuilder.Builder(it.url).size(GIFT_IMAGE_SIZE, GIFT_IMAGE_SIZE).build()
                    applySpan(ss, avatarSpan, placeholderIndex, placeholderIndex + it.placeholder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // The count search starts at this gift's placeholder. Because of that, two gifts
                // that both show "x1" each colour their own count rather than the first one. When
                // the placeholder is missing, the search starts from 0.
                val index = content2.indexOf(it.countDesc, placeholderIndex.coerceAtLeast(0))
                if (index >= 0) {
                    applySpan(
                        ss,
                        ForegroundColorSpan(ResourceUtil.getColor(com.lanlatix.weparty.R.color.color_FFFFDC7B)),
                        index, index + it.countDesc.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            binding.tvContent.text = ss
        }

        /**
         * The span holds the gift content so a tap reports that message's receiver uid. It is
         * inner so it can reach the binder's listener.
         */
        private inner class UserNameClickSpan(private val transferRecord: NewUserGiftMsgContent) : ColorClickSpan(com.lanlatix.weparty.R.color.color_FFFFDC7B) {
            override fun onClick(widget: View) {
                listener.onAvatarClick(transferRecord.receiver.uid)
            }
        }
    }

    companion object {
        /**
         * This is computed once, at 15dp, and shared by every holder for both the width and height
         * of each gift image.
         */
        private val GIFT_IMAGE_SIZE = ScreenUtil.dp(15f)
    }
}
