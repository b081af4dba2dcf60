/*
 * Holds a room's id, owner id, name and picture URL, read by Gson through the extended reflective
 * adapter. The JSON key for the picture is picurl, and no field carries Must.
 */
package app.room.model

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory

@JsonAdapter(ExtReflectiveTypeAdapterFactory::class)
data class RoomLevelChangeInfo(
   @SerializedName("roomId")
   val roomId: Long,
   @SerializedName("owner")
   val owner: Long,
   @SerializedName("name")
   val name: String,
   @SerializedName("picurl")
   val picurl: String,
) {
   override fun toString(): String {
      return "RoomLevelChangeInfo(roomId=$roomId, owner=$owner, name=$name, picurl=$picurl)"
   }
}
