package com.lanlatix.weparty.pk.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The end of a room PK as the winner dialog reads it: the MVP's uid and the winning team's uids in their order.
 */
@Parcelize
data class GaldeToResultNotify(
    @SerializedName("mvp")
    val mvp: Long = 0L,
    @SerializedName("winningTeam")
    val winningTeam: List<Long>? = null,
) : Parcelable
