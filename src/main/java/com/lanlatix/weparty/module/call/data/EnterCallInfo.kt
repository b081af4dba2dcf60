/*
 * Parcelable parameters for entering a call: room, peer uid, join source and optional reward.
 */
package com.lanlatix.weparty.module.call.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EnterCallInfo (
    val roomId: Long,
    val peerUid: Long,
    val from: JoinCallFrom,
    val rewardInfo: RewardInfo? = null,
): Parcelable
