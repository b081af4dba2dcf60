package com.lanlatix.weparty.ui.home

import app.log.XlogInitializer
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.storage.AppPref
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.idleMainUntil

/**
 * The home starts while the log folder is gone, as the home's log upload leaves it for a moment (it deletes the folder
 * and makes it again): the log lines the home's start writes meanwhile do not stop it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class HomeStartLogFolderTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun homeOpensWhileTheLogFolderIsGone() {
        StandInSignIn.start()
        AppPref.needRegister = false
        File(XlogInitializer.currentLogPath!!).deleteRecursively()

        val roomTab = openHome()
        assertTrue(idleMainUntil { roomTab.view != null })
    }
}
