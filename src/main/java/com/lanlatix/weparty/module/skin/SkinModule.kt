/*
 * Exposes the skin operations through a singleton that passes each call straight to the service
 * held by its dynamic-module base, which it registers under the feature name "skin".
 */
package com.lanlatix.weparty.module.skin

import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.weparty.module.skin.data.SkinResourceType

import skinresource.SkinResource

/**
 * 皮肤模块
 *
 */
object SkinModule : ISkinService, BaseDynamicModule<ISkinService>(ISkinService::class) {
    override fun init(refresh: Boolean) {
        service.init(refresh)
    }

    override fun clearSkin() {
        service.clearSkin()
    }

    override fun setDarkMode(isDark: Boolean) {
        service.setDarkMode(isDark)
    }

    override fun getSkinResource(type: SkinResourceType): SkinResource? {
        return service.getSkinResource(type)
    }

    override fun getFeatureName(): String = "skin"
    /**
     * Every method here does nothing, and getSkinResource and getService return null, so callers
     * must handle a missing resource.
     */
    override fun emptyService(): ISkinService = object : ISkinService {
        override fun init(refresh: Boolean) {}
        override fun clearSkin() {}
        override fun setDarkMode(isDark: Boolean) {}
        override fun getSkinResource(type: SkinResourceType): SkinResource? = null
        override fun getService(): ISkinService? = null
    }
}
