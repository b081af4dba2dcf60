/*
 * Keeps one GameHubItemInfo per Game and uses it to decide whether a game may start. Each entry
 * combines the installed version, read from version.txt in the game's download directory, with the
 * remote version config fetched through VersionConfigApi. Construction launches a load of every
 * game's entry. startGame2 validates an entry and queues a download when the game is missing,
 * outdated or failed. Download callbacks map a task id back to its Game, update the shared
 * gameInfos entry and notify GameEventListener subscribers via dispatch; on completion the zip is
 * unpacked and the entry is rebuilt from disk.
 */
package com.lanlatix.weparty.module.game.gamehub

import app.common.ApiError
import app.common.Result2
import app.download.listener.TaskListener
import app.game.download.GameDownloadUtils
import app.game.model.GameHubConfig
import app.game.model.GameHubItemInfo
import app.game.model.GameHubItemVersionData
import app.game.model.GameVersion
import app.log.Logger2
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.data.json.gson
import com.lanlatix.frame.download.task.Task
import com.lanlatix.frame.download.task.TaskPriority
import com.lanlatix.frame.download.task.TaskStatus
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.frame.util.deletePath
import com.lanlatix.weparty.App
import com.lanlatix.weparty.zalvovo.data.Game
import com.lanlatix.weparty.module.game.data.GameAppVersionOldCanPlayGameError
import com.lanlatix.weparty.module.game.data.GameAppVersionOldNeedUpgradeError
import com.lanlatix.weparty.module.game.data.GameDownloadError
import com.lanlatix.weparty.module.game.data.GameDownloadingError
import com.lanlatix.weparty.module.game.data.GameInfoLostError
import com.lanlatix.weparty.module.game.data.GameNotExistError
import com.lanlatix.weparty.module.game.data.GameVersionNotMatchError
import game.api.VersionConfigApi
import java.io.File
import java.io.FileReader
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.game.listener.GameEventListener

class GameHubManager : BaseFrame<GameEventListener>(), GameHubRepository {

    /**
     * Created lazily, so the network service is looked up only on the first remote config fetch.
     */
    private val gameHubHttpService by lazy { App.instance.getNetworkService().getService(VersionConfigApi::class.java) }

    /**
     * Shared state for every path here. Whole entries are replaced by notifyGameHubInfoUpdate,
     * checkGameValid and notifyTaskDownloadFinish, while the task progress and fail callbacks
     * change fields of an existing entry in place.
     */
    private var gameInfos = mutableMapOf<Game, GameHubItemInfo>()

    /**
     * One listener instance is attached both to new tasks and to existing tasks found in
     * loadGameHubInfo. Each callback ignores a task whose id does not parse back to a Game.
     */
    private val downloadTaskListener = object : TaskListener {

        override fun onTaskStart(task: Task) {
            super.onTaskComplete(task)
        }

        override fun onTaskProgress(task: Task, progress: Int) {
            GameDownloadUtils.parseGameFromTaskId(task.id)?.let { game ->
                notifyTaskDownloadUpdate(game, progress)
            }
        }

        override fun onTaskFailed(task: Task, error: ApiError) {
            Logger2.e("tag_game", "DownloadTask($task), error:$error")
            GameDownloadUtils.parseGameFromTaskId(task.id)?.let { game ->
                notifyTaskDownloadFail(game)
            }
        }

        override fun onTaskComplete(task: Task) {
            GameDownloadUtils.parseGameFromTaskId(task.id)?.let { game ->
                notifyTaskDownloadFinish(game)
            }
        }
    }

    /**
     * Runs in the constructor, so loading of all entries is launched as soon as the manager
     * exists.
     */
    init {
        loadGameHubInfos()
    }


    /**
     * If the game has no entry yet, it is loaded and stored first, so checkGameValid does not fail
     * with GameInfoLostError just because loading had not finished.
     */
    override suspend fun startGame2(game: Game): Result2<Any> {
        if (gameInfos[game] == null) {
            notifyGameHubInfoUpdate(game, loadGameHubInfo(game))
        }
        // The result is returned unchanged. For missing, outdated or failed games a download is
        // also queued, while errors such as "downloading" or "app too old" are only returned.
        return checkGameValid(game).also { result ->
            if (result is Result2.Failure) {
                val error = result.error
                Logger2.e("tag_game", "gameHub startGame($game) fail, for $error")
                when (error){
                    is GameNotExistError, is GameVersionNotMatchError, is GameDownloadError -> addDownloadTask(game)
                }
            }
        }
    }

    override fun loadGameHubInfos() {
        launch {
            Game.getAllGames().forEach { game ->
                notifyGameHubInfoUpdate(game, loadGameHubInfo(game))
            }
        }
    }

    override fun getGameHubInfo(game: Game): GameHubItemInfo? {
        return gameInfos[game]
    }

    /**
     * Returns true when an unfinished task already exists, which is not re-added, or when a new
     * task is queued. Returns false when there is no entry or no remote resourceUrl. A new task
     * resets the progress to 0 and clears the error before onGameDownloadDone is dispatched.
     */
    fun addDownloadTask(game: Game): Boolean {
        val gameInfo = gameInfos[game] ?: return false
        val downloadTask = App.instance.getDownloadService().getTask(GameDownloadUtils.buildDownloadTaskId(game))
        // A task in FINISH state does not block a new one, so an outdated game can be downloaded
        // again.
        if (downloadTask != null && downloadTask.status != TaskStatus.FINISH) {
            return true
        }
        val downloadUrl = gameInfo.remoteVersion?.resourceUrl
        if (downloadUrl?.isNotEmpty() == true) {
            val task = Task(GameDownloadUtils.buildDownloadTaskId(game), downloadUrl,
                    GameDownloadUtils.getGameResourceZipPath(game),
                    TaskPriority.toSortKey(TaskPriority.HIGH)
            ).apply {
                listeners.add(downloadTaskListener)
            }
            App.instance.getDownloadService().addTask(task)
            gameInfo.downloadProgress = 0
            gameInfo.downloadError = false
            dispatch { it.onGameDownloadDone(game, gameInfo) }
            return true
        }
        return false
    }

    /**
     * The checks run in order and the first failure wins. If remote minClientVersion is 120 and
     * the app's version code is 110, the result depends on whether progress is above 100. If local
     * versionCode 3 is below remote 5, the result is a version mismatch. After that come the
     * missing local version, a download error, and incomplete progress.
     */
    private suspend fun checkGameValid(game: Game): Result2<Any> {
        if (!game.needDownloadResource) {
            return Result2.Success(Any())
        }
        val gameInfo = gameInfos[game] ?: return Result2.Failure(GameInfoLostError())
        gameInfo.remoteVersion?.let { remoteVersion ->
            if (remoteVersion.minClientVersion > AppVersionHelper.fetchVersionCode()) {
                return if (gameInfo.isProgressAbove100()) {
                    Result2.Failure(GameAppVersionOldCanPlayGameError())
                } else {
                    Result2.Failure(GameAppVersionOldNeedUpgradeError())
                }
            }
            gameInfo.localVersion?.let { lV ->
                if (lV.versionCode < remoteVersion.versionCode) {
                    return Result2.Failure(GameVersionNotMatchError())
                }
            }
        }
        if (gameInfo.localVersion == null) return Result2.Failure(GameNotExistError())
        if (gameInfo.downloadError) {
            return Result2.Failure(GameDownloadError())
        }
        if (!gameInfo.isProgressAbove100()) {
            return if (gameInfo.isDownloadStarted()) {
                Result2.Failure(GameDownloadingError())
            } else {
                Result2.Failure(GameNotExistError())
            }
        }
        // Before success the entry is rebuilt from disk, so a game directory deleted since loading
        // yields GameNotExistError. The rebuilt entry replaces the old one.
        gameInfos[game] = getGameInfo(game, gameInfo.remoteVersion)
        return if (gameInfos[game]?.localVersion == null) {
            Result2.Failure(GameNotExistError())
        } else {
            Result2.Success(Any())
        }
    }

    /**
     * Games that need no download get a placeholder version with progress 101. For the others, a
     * missing directory or an unreadable version.txt gives an entry with no local version.
     */
    private suspend fun getGameInfo(game: Game, remoteVersion: GameHubItemVersionData?): GameHubItemInfo {
        if (!game.needDownloadResource) {
            return GameHubItemInfo(GameVersion(0, "", "", ""), null, downloadProgress = 101)
        }
        val downLoadedDir = GameDownloadUtils.getGameDownloadDir(game)
        val dir = File(downLoadedDir)
        if (!dir.exists() || !dir.isDirectory) {
            return GameHubItemInfo(null, remoteVersion)
        }
        val localVersion = withContext(Dispatcher.WENEXT_THREAD_POOL) {
            val versionPath = "$downLoadedDir${File.separator}version.txt"
            val versionFile = File(versionPath)
            if (versionFile.exists() && versionFile.isFile) {
                try {
                    // version.txt is parsed as GameVersion JSON on the thread pool. Any exception
                    // is logged and treated as no local version.
                    FileReader(versionFile).use { reader -> gson.fromJson(reader, GameVersion::class.java) }
                } catch (e: Exception) {
                    Logger2.e("tag_game", "getLocalGameInfo version fail, for ${e.message}")
                    null
                }
            } else null
        }
        return if (localVersion == null) {
            GameHubItemInfo(null, remoteVersion)
        } else {
            GameHubItemInfo(localVersion, remoteVersion, path = downLoadedDir, downloadProgress = 101)
        }
    }

    /**
     * A failed request returns an empty map, so the entry ends up with no remote version and the
     * remote checks in checkGameValid are skipped.
     */
    private suspend fun getGameRemoteVersionConfig(game: Game): Map<Game, GameHubItemVersionData> {
        val result = gameHubHttpService.fetchVersionConfig(GameHubConfig(game.type))
        val response = when (result) {
            is Result2.Failure -> return emptyMap()
            is Result2.Success -> result.data
        }
        val remoteData = mutableMapOf<Game, GameHubItemVersionData>()
        // The response data is cast to a map keyed by game type, and only this game's entry is
        // kept.
        @Suppress("UNCHECKED_CAST") val map = (response.data as Map<Int, GameHubItemVersionData>?)
        map?.get(game.type)?.let {
            remoteData[game] = it
        }
        return remoteData
    }

    /**
     * Games that need no download skip the network request entirely.
     */
    private suspend fun loadGameHubInfo(game: Game): GameHubItemInfo {
        val remoteConfigs = if (game.needDownloadResource) getGameRemoteVersionConfig(game) else null
        val oldGameHubInfo = gameInfos[game]
        val gameHubInfo = getGameInfo(game, remoteConfigs?.get(game)).apply {
            // The previous progress and error flags are copied over, so a reload during a running
            // download keeps the live download state.
            oldGameHubInfo?.let {
                this.downloadProgress = it.downloadProgress
                this.downloadError = it.downloadError
            }
        }
        if (game.needDownloadResource) {
            // Attaches the listener to a task that already exists for this game, so its callbacks
            // update this manager.
            App.instance.getDownloadService().getTask(GameDownloadUtils.buildDownloadTaskId(game))?.listeners?.add(downloadTaskListener)
        }
        return gameHubInfo
    }

    private fun notifyTaskDownloadUpdate(game: Game, progress: Int) {
        val gameInfo = gameInfos[game] ?: return
        // An unchanged progress value is dropped to avoid redundant dispatches.
        if (gameInfo.downloadProgress == progress) {
            return
        }
        gameInfo.downloadProgress = progress
        gameInfo.downloadError = false
        dispatch { it.onGameDownloadStart(game, gameInfo)}
    }

    private fun notifyTaskDownloadFail(game: Game) {
        val gameInfo = gameInfos[game] ?: return
        // Progress -1 with the error flag makes checkGameValid return GameDownloadError, which
        // makes startGame2 queue the download again.
        gameInfo.downloadProgress = -1
        gameInfo.downloadError = true
        dispatch { it.onGameDownloadPause(game, gameInfo) }
    }

    private suspend fun notifyGameHubInfoUpdate(game: Game, info: GameHubItemInfo) {
        // The map write and the dispatch run in the frame's own coroutineContext.
        withContext(coroutineContext) {
            gameInfos[game] = info
            dispatch { it.onGameDownloadResume(game, info) }
        }
    }

    private fun notifyTaskDownloadFinish(game: Game) {
        launch {
            val oldGameInfo = gameInfos[game] ?: return@launch
            //解压文件
            val unzip = withContext(Dispatcher.WENEXT_THREAD_POOL) {
                // The old directory is removed before unzipping so stale files do not mix with the
                // new version. The zip is deleted whatever the unzip result.
                deletePath(GameDownloadUtils.getGameDownloadDir(game))
                val unzip = com.lanlatix.frame.util.unzip(File(GameDownloadUtils.getGameResourceZipPath(game)), File(GameDownloadUtils.getGameDownloadDir(game)))
                deletePath(GameDownloadUtils.getGameResourceZipPath(game))
                unzip
            }
            // Reads the new version.txt, then the unzip result sets progress: 101 on success, -1
            // with the error flag on failure.
            val gameInfo = getGameInfo(game, oldGameInfo.remoteVersion)
            if (unzip) {
                gameInfo.downloadProgress = 101
                gameInfo.downloadError = false
            } else {
                gameInfo.downloadProgress = -1
                gameInfo.downloadError = true
            }
            gameInfos[game] = gameInfo
            dispatch { it.onGameDownloadError(game, gameInfo) }
        }
    }


}
