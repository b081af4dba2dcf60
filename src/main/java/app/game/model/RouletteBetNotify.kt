/*
 * Carries one roulette bet event read from JSON: the user's id, avatar and name, a coin amount,
 * the room and a new flag.
 */
package app.game.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * The JSON key is the lowercase roomid while the property is roomId; Gson applies the named
 * factory to this class.
 */
@JsonAdapter(value = ExtReflectiveTypeAdapterFactory::class)
data class RouletteBetNotify(
    @SerializedName("seqId")
    var seqId: Long,
    @SerializedName("uid")
    var uid: Long,
    @SerializedName("avatar")
    var avatar: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("coins")
    var coins: Int,
    @SerializedName("roomid")
    var roomId: Long,
    @SerializedName("isNew")
    var isNew: Boolean
)
