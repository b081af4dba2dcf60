/*
 * Pairs a game's locally installed version with its remote config and checks for downloaded files
 * by looking for index.html in the game's offline H5 folder.
 */
package com.lanlatix.weparty.config

import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import com.lanlatix.weparty.storage.file.FilePath
import app.game.model.GameVersion
import java.io.File

data class H5GameInfo(
    val localVersion: GameVersion?,
    val remoteVersion: GameVersionConfig?
) {
    /**
     * 当前入口在本地是否已有资源，仅用于校验文件资源是否存在
     */
    fun isGameDownloaded(gameType: GlobalConfigType): Boolean {
        // Example: a type mapped to decor value 5 checks <offlineH5>game-5/index.html, while
        // unmapped types check the game--1 folder.
        val gameFolder = FilePath.offlineH5 + "game-" + (gameType.getDecorTypeOrNull()?.value ?: -1) + File.separator
        return File("${gameFolder}index.html").exists()
    }

    /**
     * Maps game config types to the decor type whose value names the folder; any other type gives
     * null.
     */
    private fun GlobalConfigType.getDecorTypeOrNull(): DecorType? {
        return when (this) {
            GlobalConfigType.GLOBAL_TEXAS_COWBOY_VERSION_INFO -> DecorType.TEXAS_COWBOY
            GlobalConfigType.GLOBAL_TEEN_PARTI_VERSION_INFO -> DecorType.TEEN_PATTI
            GlobalConfigType.GLOBAL_RUSSION_TURNTABLE_VERSION_INFO -> DecorType.RUSSIAN_ROULETTE
            GlobalConfigType.GLOBAL_GREEDY_BOX_VERSION_INFO -> DecorType.GREEDY_BOX
            GlobalConfigType.GLOBAL_ROCKET_CRUSH_VERSION_INFO -> DecorType.ROCKET_CRUSH
            else -> null
        }
    }
}
