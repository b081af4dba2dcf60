package com.lanlatix.weparty.module.setting

import com.lanlatix.frame.aab.BaseDynamicModule

/**
 * Registers the settings feature under the name "setting"; its empty service only answers
 * getService() with null.
 */
object SettingModule : BaseDynamicModule<ISettingService>(ISettingService::class), ISettingService {
    override fun getFeatureName(): String = "setting"

    override fun emptyService(): ISettingService {
        return object : ISettingService {
            override fun getService(): ISettingService? = null
        }
    }

}
