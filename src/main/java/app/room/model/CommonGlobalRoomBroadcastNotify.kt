/*
 * Gson model for a broadcast notice built from the triggering UserInfo, a styled
 * BroadcastDataStyle title, three content strings, icon and background URLs, and an optional
 * button. The Kotlin property userInfo is read from the JSON key triggerBroadcastUser, so renaming
 * the property leaves the wire format unchanged. replaceHolderData maps Int keys to styled
 * fragments; it and button are the only nullable fields and need null checks before use.
 */
package app.room.model

import app.live.message.AnchorMessageButton

import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CommonGlobalRoomBroadcastNotify(
        @SerializedName("triggerBroadcastUser")
        val userInfo: UserInfo,
        @SerializedName("title")
        val title: BroadcastDataStyle,
        @SerializedName("content")
        val content: String,
        @SerializedName("contentEn")
        val contentEn: String,
        @SerializedName("contentAr")
        val contentAr: String,
        @SerializedName("replaceHolderData")
        @GsonNullable
        val replaceHolderData: Map<Int, BroadcastDataStyle>?,
        @SerializedName("activityIconUrl")
        val activityIconUrl: String,
        @SerializedName("backgroundUrl")
        val backgroundUrl: String,
        @SerializedName("button")
        @GsonNullable
        val button: AnchorMessageButton?
)
