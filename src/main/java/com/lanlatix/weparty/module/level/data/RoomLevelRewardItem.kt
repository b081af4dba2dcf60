/*
 * Holds one room level reward entry and carries it through an Android Parcel: writeToParcel stores
 * the six fields in a fixed order, and CREATOR reads them back in that same order.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable

data class RoomLevelRewardItem(
    val name: String = "",
    val type: RoomLevelConfigType,
    val level: Int = 0,
    val isReceive: Boolean = false,
    val count: Int = 0,
    val desc: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        // The enum is stored by its constant name, and valueOf on the read side throws
        // IllegalArgumentException if no constant has that name.
        out.writeString(type.name)
        out.writeInt(level)
        // True is stored as 1 and false as 0, and the reader treats any nonzero int as true.
        out.writeInt(if (isReceive) 1 else 0)
        out.writeInt(count)
        out.writeString(desc)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomLevelRewardItem> = object : Parcelable.Creator<RoomLevelRewardItem> {
            override fun createFromParcel(parcel: Parcel): RoomLevelRewardItem {
                return RoomLevelRewardItem(
                    parcel.readString()!!,
                    RoomLevelConfigType.valueOf(parcel.readString()!!),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<RoomLevelRewardItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
