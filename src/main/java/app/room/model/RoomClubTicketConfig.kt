/*
 * Holds a single price read from the JSON key price by Gson through the extended reflective
 * adapter. The field carries no Must annotation.
 */
package app.room.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RoomClubTicketConfig(
    @SerializedName("price")
    val price: Long
) {
    override fun toString(): String {
        return "RoomClubTicketConfig(price=$price)"
    }
}
