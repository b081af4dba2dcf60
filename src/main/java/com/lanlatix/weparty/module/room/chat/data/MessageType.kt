/*
 * Maps the "type" string of a chat message to an enum entry and to the ChatContent class used to
 * decode it. ContentParser reads a message's type, calls getClassByType and decodes into the class
 * it returns. MessageTypeParser handles fields of this enum, reading and writing the type string
 * instead of the enum name. Lookup falls back to UNKNOWN, so findByType never returns null.
 */
package com.lanlatix.weparty.module.room.chat.data

import app.chat.message2.BanUserByReportedMsgContent
import app.chat.message2.EmotionMsgContent
import app.chat.message2.EmotionResultMsgContent
import app.chat.message2.EnterNotificationContent
import app.chat.message2.GiftTreasureSendMsgContent
import app.chat.message2.GrabGiftTreasureMsgContent
import app.chat.message2.GrabRedPacketMsgContent
import app.chat.message2.BrileLioGetRewardMsgContent
import app.chat.message2.BrileLioStatusMsgContent
import app.chat.message2.GuessGameMsgContent
import app.chat.message2.ImageMsgContent
import app.chat.message2.InvitedBellMsgContent
import app.chat.message2.LuckyGiftRewardMsgContent
import app.chat.message2.MyActivityMsgContent
import app.chat.message2.NewUserGiftMsgContent
import app.chat.message2.QuickMsgContent
import app.chat.message2.RewardMsgContent
import app.chat.message2.RouletteMsgContent
import app.chat.message2.SendGiftMsgContent
import app.chat.message2.SendGiftTreasureMsgContent
import app.chat.message2.SystemMsgContent
import app.chat.message2.TextMsgContent
import app.chat.message2.UnknownMsgContent
import com.google.gson.annotations.JsonAdapter

/**
 * Makes Gson use MessageTypeParser for this enum, so JSON carries e.g. "activity" for MY_ACTIVITY
 * rather than "MY_ACTIVITY".
 */
@JsonAdapter(MessageTypeParser::class)
enum class MessageType(
    val type: String,
    val clazz: Class<*>?
) {
    TEXT("text", TextMsgContent::class.java),
    SYSTEM("system", SystemMsgContent::class.java),
    EMOTION_RESULT("emotion_result",EmotionResultMsgContent::class.java),
    ENTER_NOTIFICATION("enter_notification", EnterNotificationContent::class.java),
    GRAB_RED_PACKET_RESULT("grab_red_packet_result", GrabRedPacketMsgContent::class.java),
    ROULETTE("roulette", RouletteMsgContent::class.java),
    IMAGE("image", ImageMsgContent::class.java),
    MY_ACTIVITY("activity", MyActivityMsgContent::class.java),
    BAN_USER_BY_REPORTED("ban_user_by_reported", BanUserByReportedMsgContent::class.java),
    SEND_GIFT("send_gift", SendGiftMsgContent::class.java),
    NEW_USER_GIFT("new_user_gift", NewUserGiftMsgContent::class.java),
    REWARD("reward", RewardMsgContent::class.java),
    LUCKY_GIFT_REWARD("lucky_gift_reward", LuckyGiftRewardMsgContent::class.java),
    GUARD_TREASURE_STATUS("guard_treasure_status", BrileLioStatusMsgContent::class.java),
    GUARD_TREASURE_REWARD("guard_treasure_get_reward", BrileLioGetRewardMsgContent::class.java),
    INVITED_BELL("invited_bell",InvitedBellMsgContent::class.java),
    EMOTION("emotion", EmotionMsgContent::class.java),
    GRAB_GIFT_TREASURE("grab_gift_treasure", GrabGiftTreasureMsgContent::class.java),
    GIFT_TREASURE_SHOW("gift_treasure_show", SendGiftTreasureMsgContent::class.java),
    GIFT_TREASURE_SEND("gift_treasure_send", GiftTreasureSendMsgContent::class.java),
    QUICK_MESSAGE("quick", QuickMsgContent::class.java),
    GUESS_MESSAGE("guess_game",GuessGameMsgContent::class.java),

    /**
     * Fallback entry that findByType returns for any string matching none of the entries above.
     */
    UNKNOWN("unknown", UnknownMsgContent::class.java),

    ;

    companion object {

        /**
         * Case-insensitive scan in declaration order: "Text" gives TEXT and "foo" gives UNKNOWN.
         * Type strings must stay distinct ignoring case, since the first match wins.
         */
        fun findByType(type: String): MessageType = MessageType.values().find { it.type.equals(type, ignoreCase = true) } ?: UNKNOWN

        /**
         * Resolves through findByType, so an unknown string yields UnknownMsgContent's class; null
         * is possible only if an entry's clazz is null.
         */
        fun getClassByType(type: String): Class<*>? = findByType(type).clazz
    }

}
