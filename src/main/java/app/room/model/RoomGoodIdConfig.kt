/*
 * Wraps a single goodId string that Gson reads through the extended reflective adapter.
 */
package app.room.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RoomGoodIdConfig(
    @SerializedName("goodId")
    val goodId: String
) {
    /**
     * The log text labels the field as roomGoodId rather than goodId.
     */
    override fun toString(): String {
        return "RoomGoodIdConfig(roomGoodId=$goodId)"
    }
}
