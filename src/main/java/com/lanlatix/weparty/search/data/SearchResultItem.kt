/*
 * Holds one search hit that is read from JSON by the listed keys and can be passed between Android
 * components as a Parcelable; it pairs a uid with optional user details and a roomId with optional
 * room details.
 */
package com.lanlatix.weparty.search.data

import android.os.Parcelable
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@kotlinx.parcelize.Parcelize
@com.google.gson.annotations.JsonAdapter(value = ExtReflectiveTypeAdapterFactory::class)
data class SearchResultItem(
    @SerializedName("uid")
    val uid: Long = 0,
    @GsonNullable
    @SerializedName("userInfo")
    val userInfo: UserInfo? = null,
    @SerializedName("roomId")
    val roomId: Long = 0,
    @GsonNullable
    @SerializedName("roomInfo")
    val roomInfo: SearchRoomInfo? = null
) : Parcelable
