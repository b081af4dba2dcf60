/*
 * Carries a room's result notification: room id, game id and the player result list, which JSON
 * supplies under the key "playerInfoList" but the code exposes as resultList. Parceling inlines
 * each EldeViaResultData's own fields after a count, and createFromParcel rebuilds them in the
 * same sequence, so writer and reader must stay in lockstep.
 */
package com.lanlatix.weparty.module.eldevia.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class EldeViaResultNotify(
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("playerInfoList")
    val resultList: List<EldeViaResultData>
) : Parcelable {

    /**
     * Writes roomId, then gameId, then the list, the same order createFromParcel reads them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.roomId)
        dest.writeString(this.gameId)
        // size followed by each entry, without per-item null markers
        dest.writeInt(resultList.size)
        for (data in resultList) {
            data.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EldeViaResultNotify> {
            override fun createFromParcel(source: Parcel): EldeViaResultNotify {
                val roomId = source.readLong()
                val gameId = checkNotNull(source.readString())
                val size = source.readInt()
                // Capacity is taken from the parceled count; a negative count would make the
                // ArrayList constructor throw IllegalArgumentException.
                val list = ArrayList<EldeViaResultData>(size)
                // Entries are read straight through EldeViaResultData.CREATOR with no per-item
                // header, mirroring writeToParcel. A size of 0 yields an empty list.
                repeat(size) {
                    list.add(EldeViaResultData.CREATOR.createFromParcel(source))
                }
                return EldeViaResultNotify(roomId, gameId, list)
            }

            override fun newArray(size: Int): Array<EldeViaResultNotify?> = arrayOfNulls(size)
        }
    }

}
