package com.lanlatix.weparty.medal.view

/** One item of a user's medal row: the VIP level item or a medal. */
sealed class MedalListItem

/** The VIP level item: the user's level and icon, and the next level's name and icon. */
data class MedalLevelItem(
    val myLevel: Int,
    val levelIcon: Int,
    val nextLevelName: String?,
    val nextLevelIcon: String?
) : MedalListItem()

/** A medal: its level set, the user's level in it (subLevel), texts and images. */
data class MedalItem(
    val level: Int,
    val subLevel: Int,
    val name: String?,
    val desc: String?,
    val url: String,
    val dynamicUrl: String?
) : MedalListItem()
