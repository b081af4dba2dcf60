/*
 * Declares skin operations: initialize, clear, toggle dark mode and look up a resource by type.
 */
package com.lanlatix.weparty.module.skin

import com.lanlatix.frame.aab.ServiceHolder
import com.lanlatix.weparty.module.skin.data.SkinResourceType

import skinresource.SkinResource

/**
 * 用户皮肤服务
 *
 */
interface ISkinService : ServiceHolder<ISkinService> {
    fun init(refresh: Boolean)

    fun clearSkin()

    fun setDarkMode(isDark: Boolean)

    fun getSkinResource(type: SkinResourceType): SkinResource?
}
