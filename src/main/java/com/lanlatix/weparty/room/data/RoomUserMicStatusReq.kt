/*
 * Request body pairing a room id with a mic status, serialized by Gson through the extended
 * reflective adapter and parcelable.
 */
package com.lanlatix.weparty.room.data

import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import kotlinx.parcelize.Parcelize

/**
 *<p>
 *触发MIC状态
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
@Parcelize
data class RoomUserMicStatusReq(
    @SerializedName("roomId") val roomId: Long,
    @SerializedName("status") val status: Int
) : Parcelable {
    /**
     * The constants give the two status values, 1 and 0, but the Int field does not limit status
     * to them.
     */
    companion object{
        /**
         * MIC_OPEN
         * 唤起
         */
        const val MIC_OPEN = 1

        /**
         * MIC_CLOSE
         * 停止
         */
        const val MIC_CLOSE = 0
    }
}
