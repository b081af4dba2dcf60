/*
 * Gson model that pairs a custom theme level with its updateNum and forms one entry of
 * CustomThemeConfig.levelConfigs.
 */
package theme2

@com.google.gson.annotations.JsonAdapter(value = com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory::class)
data class CustomThemeLevelConfig(
  @com.google.gson.annotations.SerializedName(value = "level")
  val level: Int,
  @com.google.gson.annotations.SerializedName(value = "updateNum")
  val updateNum: Int
)
