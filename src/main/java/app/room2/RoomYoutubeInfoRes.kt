/*
 * Holds the mic seat info from the "micInfo" key of a response. equals, hashCode and toString all
 * delegate to that single MicSeatsInfo2.
 */
package app.room2

import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class RoomYoutubeInfoRes {
    /**
     * This is declared lateinit and non-null, so if it is never assigned, touching it throws,
     * including the touch made by hashCode or toString.
     */
    @SerializedName("micInfo")
    @GsonNullable
    lateinit var micSeatsInfo: MicSeatsInfo2

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoomYoutubeInfoRes) return false

        if (micSeatsInfo != other.micSeatsInfo) return false

        return true
    }

    override fun hashCode(): Int {
        return micSeatsInfo.hashCode()
    }

    override fun toString(): String {
        return "RoomYoutubeInfoRes(micSeatsInfo=$micSeatsInfo)"
    }
}
