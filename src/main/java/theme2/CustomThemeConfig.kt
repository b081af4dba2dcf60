/*
 * Gson model of custom theme settings: the per-level update configs, read from levelUpdateInfos,
 * and the coin cost of an update.
 */
package theme2

/**
 * Both fields are nullable and marked GsonNullable, so callers must handle a missing list or a
 * missing cost.
 */
@com.google.gson.annotations.JsonAdapter(value = com.google.gson.internal.bind.ExtReflectiveTypeAdapterFactory::class)
data class CustomThemeConfig(
  @com.google.gson.annotations.SerializedName(value = "levelUpdateInfos")
  @com.google.gson.annotations.GsonNullable
  val levelConfigs: List<theme2.CustomThemeLevelConfig>?,
  @com.google.gson.annotations.SerializedName(value = "updateCostCoins")
  @com.google.gson.annotations.GsonNullable
  val updateCostCoins: Long?
)
