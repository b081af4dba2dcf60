/*
 * Carries one reward source entry: a date, an optional list of RewardItem, a text and a receive
 * status. It is parsed from JSON by Gson and passed between Android components as a Parcelable.
 * The nullable list is written as a presence flag and a count, followed by its items, so
 * writeToParcel and RewardDetailSourceCreator must keep the same field order and the same list
 * layout.
 */
package com.lanlatix.weparty.module.game.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.lanlatix.weparty.zalvovo.data.RewardItem
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RewardDetailSource(
    @SerializedName("date")
    val date: Long,

    @GsonNullable
    @SerializedName("rewardItemList")
    val rewardItemList: ArrayList<RewardItem>? = null,

    @SerializedName("rewardSourceContent")
    val rewardSourceContent: String,

    @SerializedName("receiveStatus")
    var receiveStatus: Int
) : Parcelable {


    class RewardDetailSourceCreator : Parcelable.Creator<RewardDetailSource> {
        override fun createFromParcel(parcel: Parcel): RewardDetailSource {
            return RewardDetailSource(
                parcel.readLong(),
                // the item count is written once, right after the non-null flag
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<RewardItem>(size).apply {
                        // Each item is decoded by RewardItem's own CREATOR, so its read format
                        // must match the RewardItem.writeToParcel calls made by the writer below.
                        for (i in 0 until size) {
                            this.add(RewardItem.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readString()!!,
                parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<RewardDetailSource?> {
            return arrayOfNulls(size)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RewardDetailSource> = RewardDetailSourceCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(date)

            // A list of two items writes 1, then 2, then both items. A null list writes a single 0
            // and nothing else. An empty list writes 1, 0 and is read back as an empty list, not
            // as null.
            if (rewardItemList == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(rewardItemList.size)
                rewardItemList.forEach {
                    it.writeToParcel(out, flags)
                }
            }

            out.writeString(rewardSourceContent)
            out.writeInt(receiveStatus)
    }
}
