/*
 * Pairs a room id with its mic seat info, read from the "roomId" and "micInfo" keys. Equality and
 * hashing combine both fields, and micInfo's part is delegated to MicSeatsInfo2.
 */
package app.room2

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
class MicSeatsNotify {

    @Must
    @SerializedName("roomId")
    var roomId: Long = 0L

    /**
     * This is lateinit, so hashCode, equals and toString throw if micInfo was never assigned.
     */
    @Must
    @SerializedName("micInfo")
    lateinit var micInfo: MicSeatsInfo2

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MicSeatsNotify) return false

        if (roomId != other.roomId) return false
        if (micInfo != other.micInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = roomId.hashCode()
        // For example, a roomId hash of 5 and a micInfo hash of 2 give 31*5+2 = 157.
        result = 31 * result + micInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "MicSeatsNotify(roomId=$roomId, micSeatsInfo=$micInfo)"
    }
}
