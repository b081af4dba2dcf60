/*
 * EldeViaReq is the Gson-serialized per-round request: a game id, a room id, a round number, and a
 * seqid that defaults to the current epoch milliseconds at construction. As a Parcelable, it
 * writes the four fields in declaration order, and the creator reads them back in that same order.
 */
package com.lanlatix.weparty.module.eldevia.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 抢麦请求数据类。
 *
 * 该类用于表示抢麦游戏中的请求参数，包括游戏ID、房间ID、轮次和序列ID。
 *
 * @property gameId 游戏ID。
 * @property roomId 房间ID。
 * @property round 轮次。
 * @property seqid 序列ID。
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class EldeViaReq(
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("round")
    val round: Int,
    @SerializedName("seqid")
    val seqid: Long = System.currentTimeMillis(),
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The parcel layout is string, long, int, long. The creator reads in this exact order, so both
     * sides must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(gameId)
        out.writeLong(roomId)
        out.writeInt(round)
        out.writeLong(seqid)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EldeViaReq> = EldeViaReqCreator()
    }

    class EldeViaReqCreator : Parcelable.Creator<EldeViaReq> {
        override fun createFromParcel(parcel: Parcel): EldeViaReq {
            // seqid is passed explicitly so an unparcelled request keeps its original sequence
            // value instead of getting a fresh timestamp.
            return EldeViaReq(
                gameId = parcel.readString()!!,
                roomId = parcel.readLong(),
                round = parcel.readInt(),
                seqid = parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<EldeViaReq?> {
            return arrayOfNulls(size)
        }
    }
}
