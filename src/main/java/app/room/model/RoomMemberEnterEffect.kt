/*
 * Describes a member's enter effect with a URL and scale ratio, plus a dynamic resource URL and a
 * second pair holding an animation type and a dynamic resource URL.
 */
package app.room.model

import com.google.gson.annotations.SerializedName

/**
 * newAnimType is declared as a Float, not an integer.
 */
data class RoomMemberEnterEffect(
   @SerializedName("url") val url: String,
   @SerializedName("scaleRatio") val scaleRatio: Float,
   @SerializedName("dynamicResourceUrl") val dynamicResourceUrl: String,
   @SerializedName("newAnimType") val newAnimType: Float,
   @SerializedName("newDynamicResourceUrl") val newDynamicResourceUrl: String
) {
   override fun toString(): String {
      return "RoomMemberEnterEffect(url=$url, scaleRatio=$scaleRatio, dynamicResourceUrl=$dynamicResourceUrl, newAnimType=$newAnimType, newDynamicResourceUrl=$newDynamicResourceUrl)"
   }
}
