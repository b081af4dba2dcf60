package leveldata

import com.lanlatix.weparty.level.data.GiftItemData

/**
 * The local defaults of the level looks (levels 1-6) that the level manager holds until the server's
 * level/vip_configs arrive. The first commit gives no names, texts, animations or rewards for them, so they are
 * empty; the server's configs replace them level by level.
 */
object LevelConfigs {
    fun urlLevel1(): String? = null
    fun urlLevel2(): String? = null
    fun urlA(): String? = null
    fun urlB(): String? = null
    fun urlC(): String? = null
    fun urlD(): String? = null
    fun nameA(): String? = null
    fun nameB(): String? = null
    fun nameC(): String? = null
    fun nameD(): String? = null
    fun descB(): String? = null
    fun descC(): String? = null
    fun descD(): String? = null
    fun listA(): List<GiftItemData>? = null
    fun listB(): List<GiftItemData>? = null
}
