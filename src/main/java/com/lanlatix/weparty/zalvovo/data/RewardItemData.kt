/*
 * Holds one reward entry and carries it across Android Parcels field by field. writeToParcel and
 * RewardItemDataCreator must keep the same order (url, count, type, name, value) because reads are
 * positional. getRewardName treats rewardName as a JSON object that maps language keys to display
 * text.
 */
package com.lanlatix.weparty.zalvovo.data

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

data class RewardItemData(
    val rewardUrl: String? = null,
    var rewardCount: Int = 0,
    var rewardType: Int,
    var rewardName: String? = null,
    var rewardValue: Int = 0
) : Parcelable {

    /**
     * Reads the localized name from the JSON in [rewardName]; falls back to the raw value if it is not JSON.
     */
    fun getRewardName(language: String): String? {
        // A null rewardName returns an empty string. For rewardName {"en":"Gold"}, language "en"
        // gives "Gold" and "fr" gives "" through optString. Text that is not JSON throws from the
        // JSONObject constructor and is caught below.
        return try {
            rewardName?.let { JSONObject(it) }?.optString(language) ?: ""
        } catch (e: Exception) {
            rewardName
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.rewardUrl)
        out.writeInt(this.rewardCount)
        out.writeInt(this.rewardType)
        out.writeString(this.rewardName)
        out.writeInt(this.rewardValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    class RewardItemDataCreator : Parcelable.Creator<RewardItemData> {
        override fun createFromParcel(parcel: Parcel): RewardItemData {
            return RewardItemData(
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RewardItemData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RewardItemData> = RewardItemDataCreator()
    }
}
