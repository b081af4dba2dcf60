/*
 * Describes a room in search results, read from JSON by the listed keys (the picture URL arrives
 * as picurl) and Parcelable so it can travel inside SearchResultItem.
 */
package com.lanlatix.weparty.search.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@kotlinx.parcelize.Parcelize
@com.google.gson.annotations.JsonAdapter(value = ExtReflectiveTypeAdapterFactory::class)
data class SearchRoomInfo(
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("owner")
    val owner: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("notice")
    val notice: String,
    @SerializedName("picurl")
    val picUrl: String,
) : Parcelable
