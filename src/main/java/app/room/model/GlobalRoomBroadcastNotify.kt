package app.room.model

import com.lanlatix.weparty.module.room.data.BettingPkNotify
import com.lanlatix.weparty.gift.data.GiftSendNotify
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * The class annotation makes Gson read this type through the given factory. Properties are matched
 * by their serialized keys, not their names, and several differ: "ramadanGiftSendNotify" fills
 * briroNixNotify, "familyTopRoomNotify" fills topFamilyRoomNotify, "roomBoxGlobalNotify" fills
 * brileLioSuccessNotify and "superPkInfo" fills bettingPkNotify. A property can be renamed
 * without touching the payload, but a key cannot. Keys are case-sensitive, and this one is "seqid"
 * where RoomRedPacketQueueNotify uses "seqId".
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GlobalRoomBroadcastNotify(
    @SerializedName("seqid") val seqId: Long,  //消息序列id
    @SerializedName("broadcastUri") val broadcastUri: String, //全局推送的唯一标识
    @SerializedName("giftSendNotify") val giftSendNotify: GiftSendNotify? = null, //房间内的礼物消息
    @SerializedName("lotteryRewardNotify") val lotteryRewardNotify: LotteryRewardNotify? = null, //抽奖奖励推送
    @SerializedName("roomRedPacketQueueNotify") val roomRedPacketQueueNotify: RoomRedPacketQueueNotify? = null, //房间红包队列更新推送
    @SerializedName("inviteRewardNotify") val inviteRewardNotify: InviteRewardNotify? = null, //邀请奖励推送
    @SerializedName("ramadanGiftSendNotify") val briroNixNotify: BriroNixNotify? = null,  //愿望推送
    @SerializedName("superGiftRewardNotify") val superGiftRewardNotify: SuperGiftRewardNotify? = null,  //超级礼物奖励推送
    @SerializedName("rtcChangedNotify") val rtcChangedNotify: RtcChangedNotify? = null,  //推流地址变化通知
    @SerializedName("familyTopRoomNotify") val topFamilyRoomNotify: TopFamilyRoomNotify? = null,  //家族房间榜信息推送
    @SerializedName("flagRaisingNotify") val flagRaisingNotify: FlagRaisingNotify? = null,  //国旗推送
    @SerializedName("wordCupPointsReachThresholdNotify") val wordCupPointsReachThresholdNotify: WordCupPointsReachThresholdNotify? = null,  //世界杯积分达到阈值推送
    @SerializedName("userReportedNotify") val userReportedNotify: UserBeReportNotify? = null,  //用户被举报推送
    @SerializedName("commonGlobalRoomBroadcastNotify") val commonGlobalRoomBroadcastNotify: CommonGlobalRoomBroadcastNotify? = null,  //通用全局房间推送
    @SerializedName("roomBoxGlobalNotify") val brileLioSuccessNotify: BrileLioSuccessBroadcastNotify? = null,  //守护宝箱开启成功通知(全服)
    @SerializedName("levelUpOtherNotify") val levelUpOtherNotify: LevelUpOtherNotify? = null,  //等级提升通知
    @SerializedName("superPkInfo") val bettingPkNotify: BettingPkNotify? = null,  // 竞猜pk相关消息推送
    @SerializedName("teenPattiRewardNotify") val teenPattiRewardNotify: TeenPattiRewardNotify? = null,  // PK游戏-TeenPatti
    @SerializedName("goodsSendNotify") val goodsSendNotify: GoodsSendNotify? = null,  // 赠送商品通知
    @SerializedName("svipChangeGlobalNotify") val svipChangeGlobalNotify: SvipChangeGlobalNotify? = null,  // svip情况变化
    @SerializedName("commonLevelChangeNotify") val commonLevelChangeNotify: CommonLevelChangeNotify? = null,  // 账号等级变化

    ) {
    // Declared in the body, so these are left out of equals, hashCode, toString, copy and
    // componentN. Two notifies that differ only here compare equal.
    var roomPromo: DailyRechargeRewardBroadcastNotify? = null
    var roomAnnouncement: LotteryActivityBroadcastNotify? = null
}
