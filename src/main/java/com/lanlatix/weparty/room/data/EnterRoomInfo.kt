/*
 * Carries a room id, an entry source string, an optional password and an optional rocket level,
 * and flattens them to and from an Android Parcel. The writer and the creator must keep the same
 * field order: long, string, nullable string, then a presence flag followed by the level only when
 * one is present.
 */
package com.lanlatix.weparty.room.data

import android.os.Parcel
import android.os.Parcelable

data class EnterRoomInfo(val roomId: Long, val from: String,
    var password: String? = null, var rocketLevel: Int? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(roomId)
        parcel.writeString(from)
        parcel.writeString(password)
        // 先写是否存在标记，再写值
        val level = rocketLevel
        if (level == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(level)
        }
    }

    class EnterRoomInfoCreator : Parcelable.Creator<EnterRoomInfo> {
        /**
         * Reading the flag first means a 0 yields null without consuming a level int, which
         * matches what writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel): EnterRoomInfo {
            return EnterRoomInfo(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<EnterRoomInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EnterRoomInfo> = EnterRoomInfoCreator()
    }
}
