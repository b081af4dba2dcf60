/*
 * Gson model for a notice that rocket rewards were issued in a room, carrying the room from the
 * roomid key and a level, both defaulting to 0.
 */
package rocket

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RocketRewardIssueNotify(
    @SerializedName("roomid")
    var roomId: Long = 0L,

    @SerializedName("level")
    var level: Int = 0,
)
