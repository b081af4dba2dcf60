/*
 * Carries a call's room id, peer uid, join source and an optional reward across a Parcel.
 * writeToParcel writes the two longs, then the enum name, then a 1/0 presence flag followed by the
 * nested reward; CREATOR reads fields back in that exact order, so both sides must change
 * together.
 */
package com.lanlatix.weparty.call.data

import android.os.Parcel
import android.os.Parcelable

data class EnterCallInfo(
    val roomId: Long,
    val peerUid: Long,
    val from: JoinCallFrom,
    val rewardInfo: RewardInfo? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(roomId)
        out.writeLong(peerUid)
        // The enum goes in by name, so on read valueOf throws if the string matches no
        // JoinCallFrom constant.
        out.writeString(from.name)
        // The flag lets the reader know whether reward fields follow: 1 precedes the reward's own
        // fields, 0 stands alone for null.
        if (rewardInfo != null) {
            out.writeInt(1)
            rewardInfo.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EnterCallInfo> {
            override fun createFromParcel(parcel: Parcel): EnterCallInfo {
                val roomId = parcel.readLong()
                val peerUid = parcel.readLong()
                // The non-null assertion throws if the stored string is null.
                val from = JoinCallFrom.valueOf(parcel.readString()!!)
                val hasReward = parcel.readInt() != 0
                val rewardInfo = if (hasReward) RewardInfo.CREATOR.createFromParcel(parcel) else null
                return EnterCallInfo(roomId, peerUid, from, rewardInfo)
            }

            override fun newArray(size: Int): Array<EnterCallInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
