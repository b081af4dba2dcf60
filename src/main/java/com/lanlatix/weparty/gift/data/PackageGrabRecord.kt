/*
 * Describes one grab of a packet: who grabbed it, the amount, the reward type and image, and two
 * timestamps. It is deserialized from JSON through the Gson adapter factory and passed through
 * Parcels. writeToParcel and the creator must use the same field order and types, because Parcel
 * values are read back purely by position.
 */
package com.lanlatix.weparty.gift.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(value = ExtReflectiveTypeAdapterFactory::class)
data class PackageGrabRecord(
    @field:SerializedName("packetId")
    val packetId: String,
    @field:SerializedName("grabId")
    val grabId: String,
    @field:SerializedName("grabUid")
    val grabUid: Long,
    @field:SerializedName("grabNick")
    var grabName: String = "",
    @field:SerializedName("grabUrlImg")
    var grabAvatar: String = "",
    @field:SerializedName("grabCoin")
    val grabbedValue: Int,
    @field:SerializedName("grabTime")
    val grabTime: Long,
    @field:SerializedName("rewardType")
    val rewardType: String,
    @field:SerializedName("rewardImg")
    var rewardImageUrl: String,
    @field:SerializedName("redPacketTime")
    val packetTime: Long
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is packetId, grabId, grabUid, name, avatar, grabbedValue, grabTime, rewardType,
     * image URL, packetTime; any new field must go in the same slot in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(packetId)
        out.writeString(grabId)
        out.writeLong(grabUid)
        out.writeString(grabName)
        out.writeString(grabAvatar)
        out.writeInt(grabbedValue)
        out.writeLong(grabTime)
        out.writeString(rewardType)
        out.writeString(rewardImageUrl)
        out.writeLong(packetTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PackageGrabRecord> = PackageGrabRecordCreator()
    }

    class PackageGrabRecordCreator : Parcelable.Creator<PackageGrabRecord> {
        override fun createFromParcel(parcel: Parcel): PackageGrabRecord {
            // Arguments follow the constructor order by position. A null string read from the
            // parcel throws at its !!, and the empty defaults for name and avatar never apply here
            // because every value is passed.
            return PackageGrabRecord(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<PackageGrabRecord?> {
            return arrayOfNulls(size)
        }
    }
}
