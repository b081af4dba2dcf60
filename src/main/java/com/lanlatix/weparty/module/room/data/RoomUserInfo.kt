/*
 * Holds a room member's profile and a map of decoration configs keyed by decoration type, where
 * each value is a JSON string. The two getters take one entry from that map, parse it with Gson
 * and return its url, or an empty string. Parceling writes a 0/1 presence flag before each field,
 * and the creator reads everything back in the same order.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import app.room.model.RoomMemberChatBubble
import app.room.model.RoomMemberEnterEffect
import com.lanlatix.frame.data.json.getGson
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import com.google.gson.reflect.TypeToken
import java.util.LinkedHashMap

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RoomUserInfo(
    @GsonNullable
    @SerializedName("userInfo")
    val userInfo: UserInfo? = null,
    @GsonNullable
    @SerializedName("configInfo")
    val configInfo: Map<Int, String>? = null,
) : Parcelable {
    /**
     * Subclassing TypeToken captures RoomMemberEnterEffect as a runtime Type that Gson's fromJson
     * can use.
     */
    class EntryEffectType : TypeToken<RoomMemberEnterEffect>()
    /**
     * A missing key gives a null string, which Gson's fromJson turns into a null object, so the
     * result falls back to an empty string; a parse exception also ends with an empty string.
     */
    fun getEnterEffect() : String {
        val entryEffect = configInfo?.get(DecorType.ENTRY_EFFECTS.value)
        var effectUrl = ""
        try {
            val targetEnterEffect = getGson().fromJson<RoomMemberEnterEffect>(entryEffect, EntryEffectType().type)
            effectUrl = targetEnterEffect?.url ?: ""
        } catch (e: Exception) {
            // The exception is logged and swallowed, so callers never see a parse failure, only an
            // empty url.
            Log.e("tag_gson", "froJsonErrorNull, e:$e")
        }
        return effectUrl
    }

    class ChatBubbleType : TypeToken<RoomMemberChatBubble>()
    /**
     * Same steps as getEnterEffect, but for the CHAT_BUBBLE entry parsed as RoomMemberChatBubble.
     */
    fun getMesBubbleUrl() : String {
        val mesBubble = configInfo?.get(DecorType.CHAT_BUBBLE.value)
        var bubbleUrl = ""
        try {
            val targetMesBubble = getGson().fromJson<RoomMemberChatBubble>(mesBubble, ChatBubbleType().type)
            bubbleUrl = targetMesBubble?.url ?: ""
        } catch (e: Exception) {
            Log.e("tag_gson", "froJsonErrorNull, e:$e")
        }
        return bubbleUrl
    }

    override fun describeContents(): Int = 0

    /**
     * Layout is a flag and then UserInfo's own parcel data, followed by a flag, the entry count
     * and then key/value pairs in the map's iteration order. createFromParcel must read exactly
     * this sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (this.userInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.userInfo.writeToParcel(out, flags)
        }
        if (this.configInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The count goes first so the reader knows how many key/value pairs to consume.
            out.writeInt(this.configInfo.size)
            this.configInfo.entries.forEach {
                out.writeInt(it.key)
                out.writeString(it.value)
            }
        }
    }

    class RoomUserInfoCreator : Parcelable.Creator<RoomUserInfo> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): RoomUserInfo {
            val isUserInfo = parcel.readInt()
            // A 0 flag means userInfo was null and nothing more was written for it, while any
            // other value means UserInfo's data follows.
            val userInfo = if (isUserInfo == 0) null else UserInfo.CREATOR.createFromParcel(parcel)
            val info = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // A LinkedHashMap keeps the pairs in the order they were written.
                val tmpConfigInfo = LinkedHashMap<Int, String?>(size)
                var flag = 0
                while (flag < size) {
                    tmpConfigInfo[parcel.readInt()] = (parcel.readString())
                    flag++
                }
                // The cast is unchecked, so it only relabels the map type and converts nothing.
                tmpConfigInfo as Map<Int, String>
            } else null

            return RoomUserInfo(userInfo, info)
        }
        override fun newArray(size: Int): Array<RoomUserInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomUserInfo> = RoomUserInfoCreator()
    }
}
