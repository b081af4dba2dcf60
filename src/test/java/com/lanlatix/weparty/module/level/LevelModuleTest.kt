package com.lanlatix.weparty.module.level

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.level.LevelChecker
import com.lanlatix.weparty.level.LevelServiceImpl
import com.lanlatix.weparty.ui.home.HomeFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.LevelCalls
import testsupport.idleMainUntil

/**
 * LevelModule loads the level part's service (LevelServiceImpl): the home's start-up refreshes the level configs from
 * the server, and the level names and icons come from them; a level the server gives no config has neither.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class LevelModuleTest {

    @After
    fun tearDown() {
        LevelCalls.looks.clear()
        StandInSignIn.stop()
    }

    @Test
    fun levelNamesAndIconsComeFromTheServersLevelConfigs() {
        StandInSignIn.start()
        LevelCalls.looks.add(LevelCalls.Look(7, "Knight", "https://img.example/level7.png"))
        assertTrue(LevelModule.service is LevelServiceImpl)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val home = HomeFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        // the home's refresh of the level info runs 2 s after the home shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        idleMainUntil { LevelChecker.vipTitle(7) == "Knight" }
        assertEquals("Knight", LevelChecker.vipTitle(7))
        assertEquals("https://img.example/level7.png", LevelModule.getLevelIcon(7)?.labelUrl)
        assertNull(LevelModule.getLevelIcon(8))
    }
}
