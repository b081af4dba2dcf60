package com.lanlatix.weparty.module.gamehub.interceptor

import androidx.fragment.app.FragmentActivity
import app.common.ApiError
import app.game.download.GameDownloadUtils
import app.router.request.RouteRequest
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.game.data.GameNotExistError
import com.lanlatix.weparty.zalvovo.data.Game
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.GameHubCalls
import stubs.server.LocalServer
import testsupport.idleMainUntil

/**
 * Entering a web game: its interceptor shows the loading dialog while the game hub checks the game against the
 * version the server (stand-in) releases, then lets the entry on or refuses it with the hub's error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class EnterGameInterceptorTest {

    @Test
    fun aGameWithoutItsFilesIsRefusedAndOneWithItsReleasedFilesIsEntered() {
        LocalServer.start()
        for (game in listOf(Game.UNO, Game.LUDO)) GameHubCalls.versions[game.type] = mapOf("version" to "1.2.0",
            "versionCode" to 12, "minClientVersion" to 0, "resourceUrl" to LocalServer.httpUrl() + "games/${game.code}.zip")
        // Ludo's files of that version are on the device, Uno's are not.
        File(GameDownloadUtils.getGameDownloadDir(Game.LUDO)).apply { mkdirs() }.resolve("version.txt")
            .writeText("""{"versionCode":12,"version":"1.2.0","resourceUrl":"","changeList":""}""")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val loadingShown = { activity.supportFragmentManager.fragments.isNotEmpty() }
        val entered = mutableListOf<Game>()
        val refused = mutableListOf<ApiError>()

        UnoInterceptor(RouteRequest(activity), { entered += Game.UNO }, { refused += it })
        idleMainUntil { entered.size + refused.size == 1 }
        LudoInterceptor(RouteRequest(activity), { entered += Game.LUDO }, { refused += it })
        idleMainUntil { entered.size + refused.size == 2 }

        assertTrue(refused.toString(), refused.single() is GameNotExistError)
        assertEquals(listOf(Game.LUDO), entered)
        idleMainUntil { !loadingShown() }
        assertEquals(false, loadingShown())
    }
}
