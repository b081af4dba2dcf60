package com.lanlatix.weparty.level

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.level2.SVipConfig
import com.lanlatix.weparty.level.manager.levelManager
import com.lanlatix.weparty.level.viewmodel.LevelViewModel
import com.lanlatix.weparty.level.viewmodel.LevelViewModelFactory
import com.lanlatix.weparty.module.level.ILevelService
import com.lanlatix.weparty.module.level.LevelModule
import level.notify.LevelUpgradeSource

/**
 * The level module's service (LevelModule): level names and icons from the level manager's level configs, their
 * refresh, and the level view model's upgrade events. The members no built file calls keep the module's fallback
 * answers. (The manager itself can't take the module's type: its own getLevelConfig answers another config type.)
 */
class LevelServiceImpl : ILevelService by LevelModule.emptyService() {

    override fun getService(): ILevelService = this

    override fun getLevelName(level: Int): String = levelManager.getLevelConfig(level)?.levelName.orEmpty()

    override fun getLevelIcon(level: Int): SVipConfig? =
        levelManager.getLevelConfig(level)?.let { SVipConfig(level = level, name = it.levelName, labelUrl = it.labelUrl) }

    override fun refreshLevelInfo() = levelManager.pullVipConfigs()

    override fun observeLevelState(owner: LifecycleOwner): LevelUpgradeSource =
        ViewModelProvider(owner as ViewModelStoreOwner, LevelViewModelFactory()).get(LevelViewModel::class.java)
}
