/*
 * Carries the result of grabbing a gift treasure: a sequence number, the optional treasure data
 * and the optional list of grab records. It is read from JSON by the annotated names and passed
 * between Android components as a Parcelable. Each nullable field is parceled after an int flag, 0
 * for null and 1 for present. The creator reads the fields back in the same order they were
 * written, so the two methods must change together.
 */
package com.lanlatix.weparty.module.gift.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class GrabGiftTreasureRes(
    // 序号
    @SerializedName("seqId") val seqId: Long,
    // 宝箱数据
    @GsonNullable @SerializedName("redPacketInfo") val packetInfo: TreasurePackageInfo? = null,
    // 领取宝箱记录
    @GsonNullable @SerializedName("grabRecord") val grabRecord: List<PackageGrabRecord>? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(seqId)
        // The flag tells the reader whether nested treasure data follows, so a null value leaves
        // nothing else to read.
        if (packetInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            packetInfo.writeToParcel(out, flags)
        }
        if (grabRecord == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size goes first so the reader knows how many records to read; an empty list
            // writes flag 1 and size 0 and comes back as an empty list, not null.
            out.writeInt(grabRecord.size)
            for (record in grabRecord) {
                record.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GrabGiftTreasureRes> = GrabGiftTreasureResCreator()
    }

    class GrabGiftTreasureResCreator : Parcelable.Creator<GrabGiftTreasureRes> {
        override fun createFromParcel(parcel: Parcel): GrabGiftTreasureRes {
            val seqId = parcel.readLong()
            val giftInfo = if (parcel.readInt() == 0) {
                null
            } else {
                TreasurePackageInfo.CREATOR.createFromParcel(parcel)
            }
            val giftRecord = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = mutableListOf<PackageGrabRecord>()
                for (i in 0 until size) {
                    list.add(PackageGrabRecord.CREATOR.createFromParcel(parcel))
                }
                list
            }
            return GrabGiftTreasureRes(seqId, giftInfo, giftRecord)
        }

        override fun newArray(size: Int): Array<GrabGiftTreasureRes?> {
            return arrayOfNulls(size)
        }
    }
}
