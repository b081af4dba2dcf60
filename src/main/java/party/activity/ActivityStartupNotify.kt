/*
 * Holds a notice that an activity has started: its id, cover, topic and the creator's id, image
 * and nickname, each read from the JSON key of the same name.
 */
package party.activity

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ActivityStartupNotify(
    @SerializedName("activityId")
    val activityId: Long,
    @SerializedName("cover")
    val cover: String,
    @SerializedName("topic")
    val topic: String,
    @SerializedName("creator")
    val creator: Long,
    @SerializedName("creatorImg")
    val creatorImg: String,
    @SerializedName("creatorNick")
    val creatorNick: String
)
