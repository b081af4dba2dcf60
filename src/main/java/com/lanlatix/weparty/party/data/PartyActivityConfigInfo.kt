/*
 * Holds one party activity's settings. Gson maps it by the serialized field names, and Android
 * parcels carry it between components. writeToParcel and ParcelCreator must keep one field order:
 * an int, two longs, four strings, then the boolean as an int. Changing one side without the other
 * misreads every later field.
 */
package com.lanlatix.weparty.party.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class PartyActivityConfigInfo(
    @SerializedName("activityType")
    var activityType: Int,
    @SerializedName("activityStartupTime")
    var activityStartupTime: Long,
    @SerializedName("activityDuration")
    var activityDuration: Long,
    @SerializedName("activityCover")
    var activityCover: String,
    @SerializedName("description")
    var description: String,
    @SerializedName("topic")
    var topic: String,
    @SerializedName("banner")
    var banner: String,
    @SerializedName("notifyFans")
    var notifyFans: Boolean
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them. Each readString()!! throws if
     * that slot holds a null string.
     */
    class ParcelCreator : Parcelable.Creator<PartyActivityConfigInfo> {
        override fun createFromParcel(parcel: Parcel): PartyActivityConfigInfo {
            return PartyActivityConfigInfo(
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of the given size with every slot null, for the platform to fill.
         */
        override fun newArray(size: Int): Array<PartyActivityConfigInfo?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero means the parcel contents carry no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(activityType)
        out.writeLong(activityStartupTime)
        out.writeLong(activityDuration)
        out.writeString(activityCover)
        out.writeString(description)
        out.writeString(topic)
        out.writeString(banner)
        // Stored as 1 or 0. The reader treats any non-zero value as true.
        out.writeInt(if (notifyFans) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartyActivityConfigInfo> = PartyActivityConfigInfo.ParcelCreator()
    }
}
