/*
 * Describes an emotion package: its emotion list, kind, kind URL and fields for cp and svip
 * access, read from JSON through Gson and carried as a Parcelable. svipDisable compares the
 * current user's svip level with minSvipLevel. writeToParcel and CREATOR must read and write
 * fields in the same order.
 */
package com.lanlatix.weparty.module.emotion.data

import android.os.Parcel
import android.os.Parcelable
import com.lanlatix.weparty.module.profile.ProfileModule
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class EmotionPackage(
    @SerializedName("emotionList")
    var emotionList: ArrayList<EmotionInfo>,
    @SerializedName("kind")
    val kind: Int,
    @SerializedName("kindUrl")
    var kindUrl: String,
    @SerializedName("cpType")
    var cpType: Boolean,
    @SerializedName("minCpLevel")
    var minCpLevel: Int,
    @SerializedName("disable")
    var cpDisable: Boolean,
    @SerializedName("minSvipLevel")
    var minSvipLevel: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    fun svipDisable() : Boolean{
        // With no current user info, the level counts as 0, so any package with minSvipLevel above
        // 0 is disabled.
        val sVipLevel = ProfileModule.instance.getCurrentUserInfo()?.sVipLevel ?: 0
        // Example: minSvipLevel 3 with user level 2 gives true, and equal levels give false.
        return minSvipLevel > sVipLevel
    }

    fun svipType(): Boolean{
        return minSvipLevel > 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(emotionList.size)
        emotionList.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(kind)
        parcel.writeString(kindUrl)
        // Booleans are stored as 1 or 0, and createFromParcel treats any non-zero int as true.
        parcel.writeInt(if (cpType) 1 else 0)
        parcel.writeInt(minCpLevel)
        parcel.writeInt(if (cpDisable) 1 else 0)
        parcel.writeInt(minSvipLevel)
    }

    companion object CREATOR : Parcelable.Creator<EmotionPackage> {
        override fun createFromParcel(parcel: Parcel): EmotionPackage {
            val emotionListSize = parcel.readInt()
            val emotionList = ArrayList<EmotionInfo>(emotionListSize)
            repeat(emotionListSize) {
                emotionList.add(EmotionInfo.CREATOR.createFromParcel(parcel))
            }

            val kind = parcel.readInt()
            // The !! relies on writeToParcel always storing a non-null kindUrl.
            val kindUrl = parcel.readString()!!
            val cpType = parcel.readInt() != 0
            val minCpLevel = parcel.readInt()
            val cpDisable = parcel.readInt() != 0
            val minSvipLevel = parcel.readInt()

            return EmotionPackage(emotionList, kind, kindUrl, cpType, minCpLevel, cpDisable, minSvipLevel)
        }

        override fun newArray(size: Int): Array<EmotionPackage?> {
            return arrayOfNulls(size)
        }
    }

}
