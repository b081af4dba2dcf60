/*
 * Gson model for coins added to a room's rocket. The roomid JSON key maps to roomId, and addValue
 * and currValue carry the amounts, all defaulting to 0.
 */
package rocket

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class AddRoomRocketCoinsNotify(
    @SerializedName("roomid")
    var roomId: Long = 0L,
    @SerializedName("addValue")
    var addValue: Long = 0L,
    @SerializedName("currValue")
    var currValue: Long = 0L
)
