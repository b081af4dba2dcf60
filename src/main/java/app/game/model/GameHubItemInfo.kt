/*
 * Holds a game's local and remote version data, its cache path and mutable download state; a
 * download progress of -1 means the download has not started.
 */
package app.game.model

data class GameHubItemInfo(
    val localVersion: GameVersion?,
    val remoteVersion: GameHubItemVersionData?,
    val path: String = "", // 游戏缓存地址
    var downloadProgress: Int = -1, // 游戏下载进度，-1 未下载
    var downloadError: Boolean = false // 是否下载出错
) {
    fun isProgressAbove100(): Boolean {
        return downloadProgress > 100
    }

    fun isDownloadStarted(): Boolean {
        return downloadProgress >= 0
    }
} // 游戏归一化信息
