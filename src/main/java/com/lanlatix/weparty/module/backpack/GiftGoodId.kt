/*
 * Holds one gift entry that Gson maps from the JSON keys id, sender, name, goodId and value, and
 * that Android can pass between components through hand-written Parcelable code. writeToParcel and
 * createFromParcel must walk the fields in the same order.
 */
package com.lanlatix.weparty.module.backpack

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class GiftGoodId(
    @SerializedName("id")
    val id: Int,
    @SerializedName("sender")
    val sender: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("goodId")
    val goodId: Long,
    @SerializedName("value")
    val value: Long
) : Parcelable {

    /**
     * The field order is Int, Long, String, Long, Long. Adding or reordering a field means
     * changing createFromParcel to match, or later reads pick up the wrong values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeLong(sender)
        parcel.writeString(name)
        parcel.writeLong(goodId)
        parcel.writeLong(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GiftGoodId> {
        override fun createFromParcel(parcel: Parcel): GiftGoodId {
            // The !! throws if the parcel holds a null string; writeToParcel never writes one,
            // because name is non-null.
            return GiftGoodId(
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<GiftGoodId?> {
            return arrayOfNulls(size)
        }
    }

}
