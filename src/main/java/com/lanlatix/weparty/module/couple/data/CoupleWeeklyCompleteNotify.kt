/*
 * Carries a weekly couple completion notice, made of a text and an optional list of rewards that
 * may hold null entries. Gson fills it from JSON, and it moves between Android components as a
 * Parcelable. writeToParcel and the nested creator must agree on the exact order: the content
 * string, a 0/1 flag for whether the list exists, the list size, and then for each item a 0/1 flag
 * followed by that item's own parcel data.
 */
package com.lanlatix.weparty.module.couple.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class CoupleWeeklyCompleteNotify(
    @SerializedName("content")
    val content: String,
    @GsonNullable
    @SerializedName("rewardItems")
    val rewardItems: List<CpRankingReward?>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoupleWeeklyCompleteNotify> = CoupleWeeklyCompleteNotifyCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(content)
        // The leading flag lets the reader tell a null list from an empty one; for example, [r,
        // null] is written as 1, 2, 1, r's fields, 0.
        if (rewardItems == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(rewardItems.size)
            for (reward in rewardItems) {
                if (reward == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    reward.writeToParcel(this, flags)
                }
            }
        }
    }

    class CoupleWeeklyCompleteNotifyCreator : Parcelable.Creator<CoupleWeeklyCompleteNotify> {
        override fun createFromParcel(parcel: Parcel): CoupleWeeklyCompleteNotify = with(parcel) {
            CoupleWeeklyCompleteNotify(
                readString()!!,
                if (readInt() == 0) null else {
                    val listSize = readInt()
                    MutableList<CpRankingReward?>(listSize) {
                        // Each entry reads its own flag before its fields, in the order
                        // writeToParcel produced them.
                        if (readInt() == 0) null else CpRankingReward.CREATOR.createFromParcel(parcel)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<CoupleWeeklyCompleteNotify?> = arrayOfNulls(size)
    }
}
