/*
 * Carries a room level-up event, which Gson maps from the JSON keys given in SerializedName and
 * which can also be passed in a Parcel. writeToParcel writes five longs, then a 0 or 1 flag for
 * the reward list, and when the list is present it writes the count and then each item through
 * RoomLevelRewardItem's own writeToParcel. createFromParcel reads the same sequence, so the two
 * sides must change together.
 */
package com.lanlatix.weparty.module.level.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 房间等级升级通知
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RoomLevelUpgradeNotify(
    @SerializedName("seqid")
    val seqId: Long = System.currentTimeMillis(),
    @SerializedName("uid")
    val uid: Long,
    @SerializedName("preLevel")
    val preLevel: Long,
    @SerializedName("crrLevel")
    val curLevel: Long, // currentLevel
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("rewardItems")
    @GsonNullable
    val rewardItems: List<RoomLevelRewardItem>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(seqId)
        out.writeLong(uid)
        out.writeLong(preLevel)
        out.writeLong(curLevel)
        out.writeLong(roomId)
        // The flag tells a null list from an empty one: null writes only 0, while an empty list
        // writes 1 and then a size of 0.
        if (rewardItems == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(rewardItems.size)
            rewardItems.forEach {
                // Items are written inline with no per-item length, so the reader must consume
                // exactly each item's six fields in order.
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RoomLevelUpgradeNotify> = object : Parcelable.Creator<RoomLevelUpgradeNotify> {
            override fun createFromParcel(parcel: Parcel): RoomLevelUpgradeNotify {
                val seqId = parcel.readLong()
                val uid = parcel.readLong()
                val preLevel = parcel.readLong()
                val curLevel = parcel.readLong()
                val roomId = parcel.readLong()
                val list: ArrayList<RoomLevelRewardItem>?
                if (parcel.readInt() == 0) {
                    list = null
                } else {
                    val size = parcel.readInt()
                    list = ArrayList(size)
                    var i = 0
                    // The loop reads exactly size items; for example, flag 1 and size 2 lead to
                    // two createFromParcel calls, and each one moves the parcel past one item.
                    while (i != size) {
                        list.add(RoomLevelRewardItem.CREATOR.createFromParcel(parcel))
                        i++
                    }
                }
                return RoomLevelUpgradeNotify(seqId, uid, preLevel, curLevel, roomId, list)
            }

            override fun newArray(size: Int): Array<RoomLevelUpgradeNotify?> {
                return arrayOfNulls(size)
            }
        }
    }
}
