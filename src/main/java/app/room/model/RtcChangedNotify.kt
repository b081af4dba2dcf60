/*
 * Notify payload with a sequence id and an integer rtcType, decoded through the Gson adapter
 * factory.
 */
package app.room.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RtcChangedNotify(
    @SerializedName("seqId") var seqId: Long,
    @SerializedName("rtcType") var rtcType: Int
) : Notify
