/*
 * Holds one reward entry and parcels its five fields in a fixed order that the nested creator
 * reads back in the same sequence.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

data class RewardItemData(val rewardUrl: String? = null, var rewardCount: Int = 0, var rewardType: Int, var rewardName: String? = null, var rewardValue: Int = 0): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(rewardUrl)
        out.writeInt(rewardCount)
        out.writeInt(rewardType)
        out.writeString(rewardName)
        out.writeInt(rewardValue)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RewardItemData> = RewardItemDataCreator()
    }
    /**
     * Treats rewardName as a JSON object and looks up key in it: with {"en":"Gift"} and key "en"
     * it returns Gift, a missing key or a null name gives an empty string, and a name that fails
     * to parse, such as plain Gift, comes back unchanged.
     */
    fun getRewardName(key:String): String?{
        return try {
            rewardName?.let {
                JSONObject(it).let { json ->
                    json.optString(key)
                }
            }?:return ""
        }catch (e: Exception){
            return rewardName
        }
    }

    class RewardItemDataCreator : Parcelable.Creator<RewardItemData> {

        override fun createFromParcel(parcel: Parcel): RewardItemData {
            val rewardUrl = parcel.readString()
            val rewardCount = parcel.readInt()
            val rewardType = parcel.readInt()
            val rewardName = parcel.readString()
            // This fifth int is the rewardValue that writeToParcel writes last.
            val rewardItem = parcel.readInt()
            return RewardItemData(rewardUrl, rewardCount, rewardType, rewardName, rewardItem)
        }

        override fun newArray(size: Int): Array<RewardItemData?> {
            return arrayOfNulls(size)
        }
    }
}
