package com.lanlatix.weparty.module.message.datasource

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

import java.io.Serializable

/**
 * 家族
 *
 */
@JsonAdapter(value = ExtReflectiveTypeAdapterFactory::class)
data class FamilyContent(
    @SerializedName("familyId")
    val familyId: Long,
    @GsonNullable
    @SerializedName("userInfo")
    val userInfo: UserInfo? = null
) : Serializable
