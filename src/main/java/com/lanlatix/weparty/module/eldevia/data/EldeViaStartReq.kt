/*
 * Request to start a game in a room, written to JSON by field names and parceled as gameId,
 * roomId, seqid in that order. When no seqid is supplied it defaults to the current epoch time in
 * milliseconds at construction.
 */
package com.lanlatix.weparty.module.eldevia.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class EldeViaStartReq(
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("seqid")
    val seqid: Long = System.currentTimeMillis()
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.gameId)
        dest.writeLong(this.roomId)
        dest.writeLong(this.seqid)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EldeViaStartReq> {
            // Passes the parceled seqid explicitly, so a restored request keeps its original value
            // instead of taking a new timestamp from the default.
            override fun createFromParcel(source: Parcel) = EldeViaStartReq(
                checkNotNull(source.readString()),
                source.readLong(),
                source.readLong()
            )

            override fun newArray(size: Int): Array<EldeViaStartReq?> = arrayOfNulls(size)
        }
    }

}
