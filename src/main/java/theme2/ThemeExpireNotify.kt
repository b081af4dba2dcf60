/*
 * Gson model of a theme expiry notice for a room.
 */
package theme2

/**
 * Only roomId carries Must; seqId is read from the lower-case JSON key seqid.
 */
@com.google.gson.annotations.JsonAdapter(value = com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory::class)
data class ThemeExpireNotify(
  @com.google.gson.annotations.SerializedName(value = "roomId")
  @com.google.gson.annotations.Must
  val roomId: Long,
  @com.google.gson.annotations.SerializedName(value = "themeId")
  private val themeId: Int,
  @com.google.gson.annotations.SerializedName(value = "seqid")
  private val seqId: Long,
)
