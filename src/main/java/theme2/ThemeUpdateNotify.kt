/*
 * Plain model of a room theme update with no Gson annotations, and its three string fields may be
 * null.
 */
package theme2

data class ThemeUpdateNotify(
  val roomId: Long,
  val themeImg: String?,
  val dynamicResourceUrl: String?,
  val themeExtraConfigInfo: String?
)
