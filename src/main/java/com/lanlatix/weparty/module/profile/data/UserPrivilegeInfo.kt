/*
 * Gson data that holds a flag for changing the room cover and a Long cover expiry time. The flag's
 * field carries GsonNullable for ExtReflectiveTypeAdapterFactory.
 */
package com.lanlatix.weparty.module.profile.data

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserPrivilegeInfo(
    @SerializedName("canChangeRoomCover")
    @field:GsonNullable
    val canChangeRoomCover: Boolean,

    @SerializedName("coverExpireTime")
    val coverExpireTime: Long,
)
