/*
 * Holds one reward source record (a timestamp, an optional list of RewardItem, a source text and a
 * mutable receive status), mapped to JSON keys through Gson annotations and passable between
 * Android components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel reads them back in that same order. The list is written as a presence
 * flag, then a count, then each item through RewardItem's own parcel code. The reader and the
 * writer must change together, because Parcel stores no field names.
 */
package com.lanlatix.weparty.zalvovo.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
public data class RewardDetailSource(
    @SerializedName("date")
    public val date: Long,
    @GsonNullable
    @SerializedName("rewardItemList")
    public val rewardItemList: ArrayList<RewardItem>? = null,
    @SerializedName("rewardSourceContent")
    public val rewardSourceContent: String,
    @SerializedName("receiveStatus")
    public var receiveStatus: Int,
) : Parcelable {

    public class Creator  : Parcelable.Creator<RewardDetailSource> {
        public override fun createFromParcel(parcel: Parcel): RewardDetailSource {
            val vdate = parcel.readLong()
            // A flag of 0 means the list was null when written; any other flag is followed by a
            // size and that many items, so a two-item list is written as 1, 2, item, item.
            val vrewardItemList: ArrayList<RewardItem>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<RewardItem>(size).apply {
                    repeat(size) {
                        // Each item is read in place from the same parcel, so RewardItem's read
                        // order has to match its own writeToParcel or every later field here
                        // shifts.
                        add(RewardItem.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            // The !! throws NullPointerException if the parcel holds a null string at this
            // position; writeToParcel only ever writes the non-null property here.
            val vrewardSourceContent = parcel.readString()!!
            val vreceiveStatus = parcel.readInt()
            return RewardDetailSource(
                date = vdate,
                rewardItemList = vrewardItemList,
                rewardSourceContent = vrewardSourceContent,
                receiveStatus = vreceiveStatus,
            )
        }

        public override fun newArray(size: Int): Array<RewardDetailSource?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<RewardDetailSource> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(this.date)
        if (this.rewardItemList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.rewardItemList.size)
            for (__item in this.rewardItemList) {
                __item.writeToParcel(out, flags)
            }
        }
        out.writeString(this.rewardSourceContent)
        out.writeInt(this.receiveStatus)
    }
}
