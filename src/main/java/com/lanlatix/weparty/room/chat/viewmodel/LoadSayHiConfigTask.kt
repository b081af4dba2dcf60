/*
 * Requests the welcome say-hi global config and passes forceNet straight through to the config
 * manager.
 */
package com.lanlatix.weparty.room.chat.viewmodel

import com.lanlatix.weparty.config.GlobalConfigType
import com.lanlatix.weparty.config.globalConfigManager

internal suspend fun loadSayHiConfigTask(forceNet: Boolean) {
    globalConfigManager.getGlobalConfig(forceNet, GlobalConfigType.GLOBAL_WELCOME_NEW_SAY_HI)
}
