/*
 * Gson model for a room rocket upgrade notice with picture URL, name and level. The optional gift
 * list is read from activityGiftInfos and defaults to null. picUrl and name have no defaults.
 */
package rocket

import com.lanlatix.weparty.module.room.data.RoomLimitTimeGiftData
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RocketUpgradeNotify(
    @SerializedName("roomid")
    var roomId: Long = 0L,

    @SerializedName("picurl")
    var picUrl: String,

    @SerializedName("name")
    var name: String,

    @SerializedName("level")
    var level: Int = 0,

    @GsonNullable
    @SerializedName("activityGiftInfos")
    var gifts: List<RoomLimitTimeGiftData>? = null,
) {
    // Not part of equals/hashCode/toString
    var timestamp: Long = 0L

    /**
     * Like timestamp, this is declared in the body, so it stays out of equals, hashCode and
     * toString and can only be set after construction.
     */
    var source: String? = null
}
