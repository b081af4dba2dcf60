/*
 * Associates each chat message type name with the content class it decodes into. ContentParser
 * uses this table to choose a class from a message's "type" field, and MessageTypeParser uses it
 * to read and write the enum as its name string. A new message kind needs an entry here with a
 * unique type string before its content can be decoded.
 */
package com.lanlatix.weparty.room.chat.data

import com.google.gson.annotations.JsonAdapter
import message.BanUserByReportedContent
import message.ConsumeRecord
import message.EmotionContent
import message.EmotionResultContent
import app.chat.message2.EnterNotificationContent
import message.GiftTreasureSendContent
import message.GiftTreasureShowContent
import message.GrabRedPacketResultContent
import message.BrileLioContent
import message.BrileLioRewardContent
import app.content.ImageContent
import message.InvitedBellContent
import message.MemberActionListener
import message.PhotoItem
import message.RewardContent
import message.RouletteContent
import message.SendGiftContent
import message.SystemContent
import message.TextContent
import message.TransferRecord
import message.UnknownContent

/**
 * Gson reads and writes this enum through MessageTypeParser, so JSON holds the lowercase type
 * string, such as "send_gift", rather than the constant name SEND_GIFT.
 */
@JsonAdapter(MessageTypeParser::class)
enum class MessageType(val type: String, val clazz: Class<*>) {
    TEXT("text", TextContent::class.java),
    SYSTEM("system", SystemContent::class.java),
    EMOTION_RESULT("emotion_result", EmotionResultContent::class.java),
    ENTER_NOTIFICATION("enter_notification", EnterNotificationContent::class.java),
    GRAB_RED_PACKET_RESULT("grab_red_packet_result", GrabRedPacketResultContent::class.java),
    ROULETTE("roulette", RouletteContent::class.java),
    IMAGE("image", ImageContent::class.java),

    // 活动消息
    MY_ACTIVITY("activity", ConsumeRecord::class.java),

    // 被冻结禁播
    BAN_USER_BY_REPORTED("ban_user_by_reported", BanUserByReportedContent::class.java),

    // 送礼消息
    SEND_GIFT("send_gift", SendGiftContent::class.java),

    // 新人礼物
    NEW_USER_GIFT("new_user_gift", TransferRecord::class.java),

    // 奖励
    REWARD("reward", RewardContent::class.java),

    // 幸运礼物奖励
    LUCKY_GIFT_REWARD("lucky_gift_reward", PhotoItem::class.java),

    // 守护宝藏状态
    GUARD_TREASURE_STATUS("guard_treasure_status", BrileLioContent::class.java),

    // 守护宝藏奖励
    GUARD_TREASURE_REWARD("guard_treasure_get_reward", BrileLioRewardContent::class.java),

    // 邀请提醒
    INVITED_BELL("invited_bell", InvitedBellContent::class.java),

    // 表情
    EMOTION("emotion", EmotionContent::class.java),

    // 抢礼物宝箱
    GRAB_GIFT_TREASURE("grab_gift_treasure", MemberActionListener::class.java),

    // 礼物宝箱出现
    GIFT_TREASURE_SHOW("gift_treasure_show", GiftTreasureShowContent::class.java),

    // 礼物宝箱发放
    GIFT_TREASURE_SEND("gift_treasure_send", GiftTreasureSendContent::class.java),

    // 未知
    UNKNOWN("unknown", UnknownContent::class.java);

    companion object {
        /**
         * Matches ignoring case, so "TEXT" and "text" both give TEXT; the first match in
         * declaration order wins, and any unmatched name falls back to UNKNOWN, so the result is
         * never null.
         */
        fun findByType(type: String): MessageType {
            return values().firstOrNull { it.type.equals(type, true) } ?: UNKNOWN
        }

        /**
         * Never null: an unrecognised type yields UnknownContent's class.
         */
        fun getClazzByType(type: String): Class<*> {
            return findByType(type).clazz
        }
    }
}
