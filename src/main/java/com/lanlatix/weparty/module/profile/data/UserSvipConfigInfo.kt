/*
 * Holds SVIP feature switches that arrive as JSON and travel between Android components as a
 * Parcelable. Each switch is an integer flag, and its accessor gives true only when the value is
 * exactly 1, so 0, 2 or any other number reads as off. The chatBubble, micDynamic and follow keys
 * may be null, while the switches under keys p3 to p9 are non-null ints.
 */
package com.lanlatix.weparty.module.profile.data

import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable write and create code from the constructor properties.
 */
@Parcelize
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class UserSvipConfigInfo(
    @field:GsonNullable
    @field:SerializedName("chatBubble")
    val chatBubble: Int?,

    @field:GsonNullable
    @field:SerializedName("micDynamic")
    val micDynamic: Int?,

    @field:GsonNullable
    @field:SerializedName("follow")
    val follow: Int?,

    @field:SerializedName("p3")
    val isPrivateChatBubblesOpen: Int,

    @field:SerializedName("p4")
    val isRoomMemberInfoBackground: Int,

    @field:SerializedName("p5")
    val isMicStyleOpen: Int,

    @field:SerializedName("p6")
    val isProfileThemeOpen: Int,

    @field:SerializedName("p7")
    val isDisableFollowOpen: Int,

    @field:SerializedName("p8")
    val isRankMysteryOpen: Int,

    @field:SerializedName("p9")
    val isRoomMysteryOpen: Int,
) : Parcelable {

    /**
     * A null chatBubble is not equal to 1, so a missing value reads as off.
     */
    fun isChatBubblesOpen(): Boolean = chatBubble == 1

    /**
     * As with chatBubble, a null micDynamic gives false.
     */
    fun isSpeakingRippleOpen(): Boolean = micDynamic == 1

    val isPrivateChatBubblesOpenEnabled: Boolean
        get() = isPrivateChatBubblesOpen == 1

    val isRoomMemberInfoBackgroundEnabled: Boolean
        get() = isRoomMemberInfoBackground == 1

    val isMicStyleOpenEnabled: Boolean
        get() = isMicStyleOpen == 1

    val isProfileThemeOpenEnabled: Boolean
        get() = isProfileThemeOpen == 1

    val isDisableFollowOpenEnabled: Boolean
        get() = isDisableFollowOpen == 1

    val isRankMysteryOpenEnabled: Boolean
        get() = isRankMysteryOpen == 1

    val isRoomMysteryOpenEnabled: Boolean
        get() = isRoomMysteryOpen == 1
}
