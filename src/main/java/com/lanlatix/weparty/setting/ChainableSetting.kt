package com.lanlatix.weparty.setting

/**
 * A setting whose chain() hands back the setting to go on with.
 */
interface ChainableSetting {
    fun chain(): ChainableSetting
}
