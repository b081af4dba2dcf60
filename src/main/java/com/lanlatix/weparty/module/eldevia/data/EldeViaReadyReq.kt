/*
 * EldeViaReadyReq is the Gson-serialized ready request: a game id, a room id, a mic seat string
 * that defaults to empty, and a seqid that defaults to the current epoch milliseconds at
 * construction. It is also Parcelable, and its creator must read the fields back in exactly the
 * order writeToParcel writes them.
 */
package com.lanlatix.weparty.module.eldevia.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * 抢麦准备请求数据类。
 *
 * 该类用于表示抢麦游戏中的准备请求参数，包括游戏ID、房间ID、麦位号和序列ID。
 *
 * @property gameId 游戏ID。
 * @property roomId 房间ID。
 * @property micSeat 麦位号。
 * @property seqid 序列ID。
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class EldeViaReadyReq(
    @SerializedName("gameId")
    val gameId: String,
    @SerializedName("roomId")
    val roomId: Long,
    @SerializedName("micSeat")
    val micSeat: String = "",
    @SerializedName("seqid")
    val seqid: Long = System.currentTimeMillis(),
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order is the parcel layout: string, long, string, long. Reordering either this method
     * or the creator breaks reading.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(gameId)
        out.writeLong(roomId)
        out.writeString(micSeat)
        out.writeLong(seqid)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EldeViaReadyReq> = EldeViaReadyReqCreator()
    }

    class EldeViaReadyReqCreator : Parcelable.Creator<EldeViaReadyReq> {
        override fun createFromParcel(parcel: Parcel): EldeViaReadyReq {
            // Passing seqid explicitly keeps the value that was parceled; leaving it to the
            // default would stamp a new time when the object is unparcelled.
            return EldeViaReadyReq(
                gameId = parcel.readString()!!,
                roomId = parcel.readLong(),
                micSeat = parcel.readString()!!,
                seqid = parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<EldeViaReadyReq?> {
            return arrayOfNulls(size)
        }
    }
}
