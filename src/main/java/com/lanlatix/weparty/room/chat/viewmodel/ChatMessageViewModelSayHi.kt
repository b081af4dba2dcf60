/*
 * Builds a say-hi chat message for one user and sends it. The target's profile is fetched first.
 * The text is an at-user span of their name, followed by the config's content for the current
 * language or the bundled say-hi string. When the user's region has candidate gifts in the config,
 * one is picked at random and attached. The result is sent through sendChatMessage as a TEXT
 * message.
 */
package com.lanlatix.weparty.room.chat.viewmodel

import android.text.SpannableStringBuilder
import app.common.Result2
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.locale.language.getLanguageManager
import com.lanlatix.weparty.gift.GiftModule
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.module.room.chat.data.MessageType
import app.chat.message2.SayHiMessageData as GiftMessageItem
import app.chat.message2.Message2 as GuardStatusMessage
import app.chat.message2.TextMsgContent as TextMessage
import app.text.databinding.AtUserDataBindingSpan as DataBindingSpanImpl
import resource.Resource

// Send a localized say-hi message with optional random gift.
internal suspend fun ChatMessageViewModel.sayHiTo(toUid: Long) {
    val userInfoResult = ProfileManager.getUserInfo(toUid, false)
    // Any profile result other than a success ends the call silently, without sending anything.
    val userInfo = (userInfoResult as? Resource.Success)?.data ?: return
    // Read once into a local so every use below sees the same config, even if the property is
    // replaced during the suspending calls.
    val sayHiConfig = sayHiConfig
    val contentSpan = SpannableStringBuilder().apply {
        val userSpan = DataBindingSpanImpl(toUid, userInfo.name)
        append(userSpan.toSpannable())
        val content = sayHiConfig?.getLocalizedContent(getLanguageManager().getCurrentLanguage())
            ?: ResourceUtil.getString(R.string.room_chat_message_say_hi)
        append(content)
    }
    // The message gets only the plain string here; collectSpans later copies the spans from the
    // same builder.
    val textMessage = TextMessage(contentSpan.toString())
    // 关心一下用户，用户归属地发送随机礼物
    var randomGiftId : Long?= null
    val uRegion = userInfo.region
    if (!uRegion.isNullOrEmpty()) {
        // A missing config, or a region with no entry, leaves randomGiftId null, so no gift is
        // attached.
        val candidateGiftIds = sayHiConfig?.regionGifts?.get(uRegion)
        randomGiftId = candidateGiftIds?.random()
    }
    if (randomGiftId != null) {
        val giftInfoResult = GiftModule.getGiftInfo(randomGiftId)
        val giftInfo = (giftInfoResult as? Resource.Success)?.data
        // If the gift lookup fails, the greeting is still sent, just without a gift.
        if (giftInfo != null) {
            textMessage.sayHiGifts = listOf(GiftMessageItem(toUid, randomGiftId, giftInfo.iconUrl))
        }
    }
    textMessage.collectSpans(contentSpan)
    val message = GuardStatusMessage.of(MessageType.TEXT, textMessage)
    sendChatMessage(message)
}
