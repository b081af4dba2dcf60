/*
 * One user entry for the couple-invite list, parsed from JSON and Parcelable so it can travel in
 * an Intent or Bundle. avatarUrl picks which avatar link to show, and isOnline turns the integer
 * online field into a Boolean.
 */
package com.lanlatix.weparty.module.couple.data

import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class InviteCpListRes(
    /** 用户UID */
    @SerializedName("uid")
    val uid: Long,
    /** 用户SID */
    @SerializedName("sid")
    val sid: Int,
    /** 是否可申请情侣关系 */
    @SerializedName("canApplyCp")
    val canApplyCp: Boolean,
    /** 国家 */
    @SerializedName("country")
    val country: String,
    /** 国家图标 */
    @SerializedName("countryFlag")
    val countryFlag: String,
    /** 性别 */
    @SerializedName("gender")
    val gender: Int = 0,
    /** 头像Url */
    @GsonNullable
    @SerializedName("icon")
    val icon: String? = null,
    /** 头像动画Url */
    @GsonNullable
    @SerializedName("avatarDynamicUrl")
    val avatarDynamicUrl: String? = null,
    /** 昵称 */
    @SerializedName("name")
    val name: String,
    /** 是否在线 */
    @SerializedName("online")
    val online: Int,
    @SerializedName("protectVal")
    val protectVal: Long,
) : Parcelable {
    /** 实际头像Url */
    val avatarUrl: String? get() = if (!avatarDynamicUrl.isNullOrEmpty()) {
        // A non-empty dynamic avatar wins; null or empty falls back to icon, which may itself be
        // null.
        avatarDynamicUrl
    } else {
        icon
    }

    /** 用户是否在线 */
    val isOnline: Boolean get() = online == 1
}
