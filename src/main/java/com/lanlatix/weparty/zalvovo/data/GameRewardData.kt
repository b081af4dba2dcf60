/*
 * Immutable rank and reward pair. Gson reads it from the "rank" and "reward" keys, and it can pass
 * between Android components as a Parcelable.
 */
package com.lanlatix.weparty.zalvovo.data

import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

import kotlinx.parcelize.Parcelize

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
@Parcelize
data class GameRewardData(
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("reward")
    val reward: Int
) : Parcelable
