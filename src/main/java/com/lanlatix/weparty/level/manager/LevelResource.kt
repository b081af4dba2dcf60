package com.lanlatix.weparty.level.manager

/**
 * Where the level screens' media comes from. The birthday bag video's address is a setting: the first commit
 * names no address, so it is empty (no video) until one is set.
 */
object LevelResource {
    var birthdayBagVideoUrl: String = ""

    fun getBirthdayBagVideo(): String = birthdayBagVideoUrl
}
