/*
 * Room summary mapped from JSON by Gson and passed between Android components as a Parcelable.
 */
package com.lanlatix.frame.room.data

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import kotlinx.parcelize.Parcelize

/**
 * Gson builds this class's adapter from the named factory rather than its default one, and
 * Parcelize writes the constructor properties to a Parcel in declared order.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
@Parcelize
data class CpRoomInfo(
    @SerializedName("roomId")
    val roomId: Long = 0,
    @SerializedName("owner")
    val owner: Long = 0,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("picurl")
    val picurl: String? = null,
    @SerializedName("userAvatarUrl")
    val userAvatarUrl: String? = null,
    @SerializedName("setPassword")
    val setPassword: Boolean = false,
    @SerializedName("persons")
    val persons: Int = 0,
    @SerializedName("isNew")
    val isNew: Boolean = false,
) : Parcelable
