/*
 * Wraps the map of mic mode entries read from the "micModeInfo" key. Equality, hashing and text
 * output are all based on that single map.
 */
package app.room2

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * “micInfo”接口出来的是麦位信息：这个MicSeatsInfo是麦位信息
 */

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class MicSeatsInfo2 {

    /**
     * Because this is lateinit, any read before assignment throws
     * UninitializedPropertyAccessException, including reads made by equals, hashCode or toString.
     */
    @SerializedName("micModeInfo")
    lateinit var micModeInfo: Map<String, RoomMicModeInfo2>

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MicSeatsInfo2) return false

        if (micModeInfo != other.micModeInfo) return false

        return true
    }

    override fun hashCode(): Int {
        return micModeInfo.hashCode()
    }

    override fun toString(): String {
        return "MicSeatsInfo(micModeInfo=$micModeInfo)"
    }
}
