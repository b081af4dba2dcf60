/*
 * Shared top-level values: three background name strings and a fixed list of four reward ids.
 */
package app.level2

val backgroundNames = arrayOf("default", "svip_chat_default_bg_1", "svip_chat_default_bg_2")
val rewardIds: List<Int> = listOf(44, 20, 48, 25)
