/*
 * Request body sent when grab-mic singing ends, naming the game, room and round. Its seqid
 * defaults to the wall-clock millis at construction. Gson serializes it under the annotated names,
 * and the hand-written Parcelable code writes and reads the four fields in the same order.
 */
package com.lanlatix.weparty.module.eldevia.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 抢麦演唱结束请求
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class SingFinishReq(
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("round")
    val round: Int,
    @SerializedName("seqid")
    val seqid: Long = System.currentTimeMillis(),
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order gameId, roomId, round, seqid must match the reads in createFromParcel,
     * because a Parcel carries no field names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(gameId)
        dest.writeLong(roomId)
        dest.writeInt(round)
        dest.writeLong(seqid)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SingFinishReq> = ReqParcelCreator()
    }

    class ReqParcelCreator : Parcelable.Creator<SingFinishReq> {

        override fun createFromParcel(source: Parcel): SingFinishReq {
            // seqid is read back explicitly, so the restored request keeps its original value
            // instead of taking a new default. readString()!! throws if a null string is read.
            return SingFinishReq(
                source.readString()!!,
                source.readLong(),
                source.readInt(),
                source.readLong()
            )
        }

        override fun newArray(size: Int): Array<SingFinishReq?> {
            return arrayOfNulls(size)
        }

    }
}
