/*
 * Notify payload for a top family room, holding the family's id, name and cover, its parent user's
 * uid and avatar, and the best gifter's and best receiver's uid and avatar.
 */
package app.room.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

/**
 * The JSON keys bestGifterUid and bestGifterAvatar fill bestSendGiftUid and bestSendGiftAvatar,
 * while the receiver keys keep their names.
 */
@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class TopFamilyRoomNotify(
    @SerializedName("familyId") var familyId: Long,
    @SerializedName("name") var name: String,
    @SerializedName("coverUrl") var coverUrl: String,
    @SerializedName("parentUid") var parentUid: Long,
    @SerializedName("parentAvatar") var parentAvatar: String,
    @SerializedName("bestGifterUid") var bestSendGiftUid: Long,
    @SerializedName("bestGifterAvatar") var bestSendGiftAvatar: String,
    @SerializedName("bestReceiverUid") var bestReceiverUid: Long,
    @SerializedName("bestReceiverAvatar") var bestReceiverAvatar: String,
) : Notify
