/*
 * Request body with a single roomId field, serialized by Gson through the adapter factory.
 */
package app.room.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RoomConfirmJoinRequest(
    @SerializedName("roomId") val roomId: Long,
)
