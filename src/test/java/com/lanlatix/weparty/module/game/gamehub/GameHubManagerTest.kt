package com.lanlatix.weparty.module.game.gamehub

import app.common.Result2
import app.game.download.GameDownloadUtils
import com.lanlatix.weparty.App
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.game.data.GameNotExistError
import com.lanlatix.weparty.zalvovo.data.Game
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.GameHubCalls
import stubs.server.LocalServer
import testsupport.idleMainUntil

/**
 * Starting a web game through the game hub, in the program: a game whose files are not on the device is refused, and
 * the download of the version the server (stand-in) releases starts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class GameHubManagerTest {

    @Test
    fun aGameWithoutItsFilesIsRefusedAndItsReleasedVersionDownloads() {
        val zipUrl = LocalServer.start().httpUrl() + "games/uno.zip"
        GameHubCalls.versions[Game.UNO.type] =
            mapOf("version" to "1.2.0", "versionCode" to 12, "minClientVersion" to 0, "resourceUrl" to zipUrl)

        val result = runBlocking { GameHubManager().startGame2(Game.UNO) }

        assertTrue(result.toString(), (result as Result2.Failure).error is GameNotExistError)
        val taskId = GameDownloadUtils.buildDownloadTaskId(Game.UNO)
        idleMainUntil { App.instance.getDownloadService().getTask(taskId) != null }
        assertEquals(zipUrl, App.instance.getDownloadService().getTask(taskId)?.path)
    }
}
