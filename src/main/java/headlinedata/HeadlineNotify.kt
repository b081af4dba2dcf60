package headlinedata

import app.room.model.DailyRechargeRewardBroadcastNotify
import app.room.model.BriroNixNotify
import app.room.model.InviteRewardNotify
import app.room.model.LevelUpOtherNotify
import app.room.model.LotteryRewardNotify
import app.room.model.RoomRedPacketQueueNotify
import app.room.model.SuperGiftRewardNotify
import app.room.model.WordCupPointsReachThresholdNotify
import com.google.gson.annotations.SerializedName

/**
 * One global room broadcast (push uri GLOBAL_ROOM_BROADCAST) as the headline runway shows it: its uri names which
 * payload it carries (keys as in app.room.model.GlobalRoomBroadcastNotify).
 */
data class HeadlineNotify(
    @SerializedName("seqid") val seqId: Long = 0L,
    @SerializedName("broadcastUri") val uri: String = ""
) {
    @SerializedName("giftSendNotify")
    var giftSendInfo: GiftSendInfo? = null

    @SerializedName("inviteRewardNotify")
    var inviteRewardData: InviteRewardNotify? = null

    @SerializedName("roomBoxGlobalNotify")
    var brileLioData: BrileLioData? = null

    var dailyRechargeData: DailyRechargeRewardBroadcastNotify? = null

    @SerializedName("roomRedPacketQueueNotify")
    var redPacketData: RoomRedPacketQueueNotify? = null

    @SerializedName("levelUpOtherNotify")
    var levelUpData: LevelUpOtherNotify? = null

    @SerializedName("ramadanGiftSendNotify")
    var briroNixData: BriroNixNotify? = null

    /** A lucky fruit or slot win (the broadcast's lottery reward). */
    @SerializedName("lotteryRewardNotify")
    var luckyFruitData: LotteryRewardNotify? = null

    @SerializedName("superGiftRewardNotify")
    var superGiftInfo: SuperGiftRewardNotify? = null

    @SerializedName("wordCupPointsReachThresholdNotify")
    var worldCupData: WordCupPointsReachThresholdNotify? = null

    /** The runway's queue key: broadcasts play in the order the server numbered them. */
    val sortKey: String
        get() = seqId.toString().padStart(Long.MAX_VALUE.toString().length, '0')
}
