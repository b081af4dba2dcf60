package app.game.download

import com.lanlatix.weparty.zalvovo.data.Game
import com.lanlatix.weparty.storage.file.FilePath
import java.io.File

/**
 * 游戏下载相关的通用工具类
 * 统一管理下载任务ID生成、游戏解析等逻辑
 */
object GameDownloadUtils {
    
    private const val DOWNLOAD_TASK_PREFIX = "download_game_"
    
    /**
     * 根据游戏类型生成下载任务ID
     * @param game 游戏对象
     * @return 下载任务ID
     */
    fun buildDownloadTaskId(game: Game): String {
        // A game with code X gets task id download_game_X, and parseGameFromTaskId reverses this.
        return DOWNLOAD_TASK_PREFIX + game.code
    }
    
    /**
     * 从任务ID解析出游戏对象
     * @param taskId 下载任务ID
     * @return 游戏对象，解析失败返回null
     */
    fun parseGameFromTaskId(taskId: String): Game? {
        return try {
            // The prefix is skipped by length only and its text is not checked. An id shorter than
            // the prefix throws, which is caught and gives null.
            val gameCodeString = taskId.substring(DOWNLOAD_TASK_PREFIX.length)
            Game.entries.firstOrNull { it.code == gameCodeString }
        } catch (e: Exception) {
            null
        }
    }
    
    /**
     * 获取游戏的下载目录路径
     * @param game 游戏对象
     * @return 下载目录路径
     */
    fun getGameDownloadDir(game: Game): String {
        // No trailing separator here; use getGameDownloadDirWithSeparator when appending file
        // names.
        return FilePath.gameHubPath + game.code
    }
    
    /**
     * 获取游戏资源压缩包的完整路径
     * @param game 游戏对象
     * @return 资源压缩包路径
     */
    fun getGameResourceZipPath(game: Game): String {
        // The zip is gameHubPath + code + "_resource.zip", a sibling of the directory rather than
        // inside it.
        return FilePath.gameHubPath + game.code + "_resource.zip"
    }
    
    /**
     * 获取下载目录路径（带分隔符）
     * 用于需要路径分隔符的场景，如文件拼接
     * @param game 游戏对象
     * @return 带分隔符的下载目录路径
     */
    fun getGameDownloadDirWithSeparator(game: Game): String {
        return getGameDownloadDir(game) + File.separator
    }
}
