package com.lanlatix.weparty.operation.invite.viewmodel

import com.google.gson.annotations.SerializedName
import com.lanlatix.weparty.module.medal.data.MedalData
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.operation.activity.RewardDetailData
import model.InviteRecordItem
import model.RewardDetailItem
import record.InviteRecord

/** The big-supporter invite page: the inviter's card, the rewards for each invitee, the users invited so far. */
data class BigSupportInviteState(
    val inviterData: InviterData,
    val rewardList: List<RewardDetailItem>,
    val recordList: List<InviteRecordItem>,
    val validDays: Int,
    val userIntegral: Int
)

/** A user's card: the user, the fans count (null when unknown) and the medals. */
data class InviterData(
    val userInfo: UserInfo,
    val followCount: Int?,
    val medalList: List<MedalData>?
)

/** What a share of the invite sends: the link, its title and text, the card's picture (uploaded and local). */
data class InviteShareInfo(
    val inviteUrl: String,
    val shortContent: String,
    val desc: String,
    val imgUrl: String,
    val localImgPath: String
)

/** The card picture's capture and upload. */
data class ShareImageResult(
    val isSuccess: Boolean,
    val networkUrl: String,
    val localPath: String
)

/**
 * The server's invite config: the rewards listed on the page (giftList), how many days an invite stays valid, the
 * user's points, the package an invitee gets (packageInfo, null when the user has none to give) and how many are left.
 */
data class InviteConfigData(
    @SerializedName("giftList") val giftList: List<RewardDetailData>? = null,
    @SerializedName("validDays") val validDays: Int = 0,
    @SerializedName("integral") val integral: Int = 0,
    @SerializedName("packageInfo") val packageInfo: List<RewardDetailData>? = null,
    @SerializedName("availablePackageCount") val availablePackageCount: Int = 0
)

/** The invite packages of the user: the config they come from and how many can still be given. */
data class InviteUsage(
    val config: InviteConfigData,
    val availablePackageCount: Int
)

/** The users invited: how many, how many were rewarded, and the list. */
data class InviteRecordData(
    val totalCount: Int,
    val rewardedCount: Int,
    val records: List<InviteRecord>
)
