/*
 * Holds a room's seat state and carries it both as Gson-parsed JSON and as an Android Parcel. The
 * state is a map of seat entries keyed by Int, a map of mode entries keyed by String, an owner
 * mute flag, two optional fields and a version. writeToParcel and
 * MicSeatsInfoCreator.createFromParcel must mirror each other field for field. Each map travels as
 * a count followed by key and value pairs, and nested values are handled by their own
 * writeToParcel and CREATOR.
 */
package com.lanlatix.weparty.module.room.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class MicSeatsInfo(
    @SerializedName("micInfos")
    @Must
    val micInfo: Map<Int, MicSeatInfo>,
    @SerializedName("micModeInfo")
    val micModeInfo: Map<String, RoomMicModeInfo>,
    @SerializedName("ownerMuteMic")
    val ownerMuteMic: Boolean = false,
    @SerializedName("roomOwnerInOwnerMic")
    @GsonNullable
    val roomOwnerInOwnerMic: Boolean? = null,
    @SerializedName("roomGameInfo")
    @GsonNullable
    val roomGameInfo: RoomGameInfo? = null,
    // 麦位版本号，新的替换旧的
    @SerializedName("version")
    val version: Long = 0L
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the read order in createFromParcel, so adding or moving a field on
     * one side only shifts every later read on the other.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeInt(micInfo.size)
        for ((key, value) in micInfo) {
            writeInt(key)
            value.writeToParcel(out, flags)
        }
        writeInt(micModeInfo.size)
        for ((key, value) in micModeInfo) {
            writeString(key)
            value.writeToParcel(out, flags)
        }
        // Booleans become ints: true is written as 1 and false as 0, and the reader treats any
        // non-zero value as true.
        writeInt(if (ownerMuteMic) 1 else 0)
        // Nullable values are preceded by a presence flag
        when (roomOwnerInOwnerMic) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                writeInt(if (roomOwnerInOwnerMic) 1 else 0)
            }
        }
        when (roomGameInfo) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                roomGameInfo.writeToParcel(out, flags)
            }
        }
        writeLong(version)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MicSeatsInfo> = MicSeatsInfoCreator()
    }

    class MicSeatsInfoCreator : Parcelable.Creator<MicSeatsInfo> {
        override fun createFromParcel(parcel: Parcel): MicSeatsInfo = parcel.run {
            val micInfoSize = readInt()
            // LinkedHashMap keeps the parcel's entry order, so iteration matches the order the
            // writer walked its map.
            val micInfo = LinkedHashMap<Int, MicSeatInfo>(micInfoSize)
            repeat(micInfoSize) {
                micInfo[readInt()] = MicSeatInfo.CREATOR.createFromParcel(parcel)
            }
            val micModeInfoSize = readInt()
            val micModeInfo = LinkedHashMap<String, RoomMicModeInfo>(micModeInfoSize)
            repeat(micModeInfoSize) {
                // readString can return null, and orEmpty turns that into an empty-string key.
                micModeInfo[readString().orEmpty()] =
                    RoomMicModeInfo.CREATOR.createFromParcel(parcel)
            }
            val ownerMuteMic = readInt() != 0
            // The presence int is read first, and a second int is consumed only when it is
            // non-zero. For example, 1 then 0 gives false, while a lone 0 gives null.
            val roomOwnerInOwnerMic = when (readInt()) {
                0 -> null
                else -> readInt() != 0
            }
            val roomGameInfo = when (readInt()) {
                0 -> null
                else -> RoomGameInfo.CREATOR.createFromParcel(parcel)
            }
            // readLong is the last argument evaluated, after every earlier read, so version comes
            // from the end of the data, where it was written.
            MicSeatsInfo(micInfo, micModeInfo, ownerMuteMic, roomOwnerInOwnerMic, roomGameInfo, readLong())
        }

        /**
         * Parcelable arrays start as nulls that the caller fills.
         */
        override fun newArray(size: Int): Array<MicSeatsInfo?> = arrayOfNulls(size)
    }
}
