package com.lanlatix.weparty.module.game.gamehub

import app.common.Result2
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.game.data.GameNotExistError
import com.lanlatix.weparty.zalvovo.data.Game
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.runBlocking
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
 * the file of the version the server (stand-in) releases is downloaded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class GameHubManagerTest {

    @Test
    fun aGameWithoutItsFilesIsRefusedAndItsReleasedVersionDownloads() {
        val downloaded = AtomicBoolean()
        LocalServer.start().handle("games/uno.zip", needLogin = false) { downloaded.set(true); LocalServer.ok() }
        val zipUrl = LocalServer.httpUrl() + "games/uno.zip"
        GameHubCalls.versions[Game.UNO.type] =
            mapOf("version" to "1.2.0", "versionCode" to 12, "minClientVersion" to 0, "resourceUrl" to zipUrl)

        val result = runBlocking { GameHubManager().startGame2(Game.UNO) }

        assertTrue(result.toString(), (result as Result2.Failure).error is GameNotExistError)
        idleMainUntil { downloaded.get() }
        assertTrue(downloaded.get())
    }
}
