/*
 * Tag record with five required numeric fields, parsed from JSON by Gson and passed between
 * components as a Parcelable.
 */
package com.lanlatix.frame.room.data

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import kotlinx.parcelize.Parcelize

/**
 * Gson builds this class's adapter from the named factory.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
@Parcelize
data class TagInfo(
    @SerializedName("expireTime") val expireTime: Long,
    @SerializedName("rank") val rank: Int,
    @SerializedName("tagId") val tagId: Int,
    @SerializedName("time") val time: Int,
    @SerializedName("type") val type: Int
) : Parcelable
