/*
 * Parcelable record of a user's rank and diamond total, with the parceling code generated by
 * @Parcelize.
 */
package com.lanlatix.weparty.module.game.data

import android.os.Parcelable
import com.lanlatix.weparty.module.profile.data.UserInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class MicCharmPKResult(
    val rank: Int,
    val user: UserInfo,
    val diamonds: Long
) : Parcelable
