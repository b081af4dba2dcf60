/*
 * Gson model for the chat match settings, bound to JSON keys that differ from the property names.
 * Only remainTimes is a var, so it alone can be changed after parsing.
 */
package chat.match

import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory
import com.google.gson.annotations.JsonAdapter

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class ChatMatchConfig(
    @SerializedName("matchTimeutSeconds")
    @Must
    val timeoutS: Long,

    @SerializedName("matchQueryInterval")
    @Must
    val queryIntervalS: Long,

    @SerializedName("matchChance")
    @Must
    var remainTimes: Int,

    @SerializedName("entranceVisible")
    @Must
    val entranceVisible: Boolean,
)
