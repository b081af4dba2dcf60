package com.lanlatix.weparty.module.brilelio

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.ui.home.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.ConfigCalls
import testsupport.idleMainUntil
import java.time.Duration

/** The home's late load inits the guard treasure through BrileLioModule: its service loads the stand-in's config and answers
 * the level's info from it (the module's fallback answers none). */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class BrileLioModuleTest {

    @After
    fun tearDown() {
        ConfigCalls.globalConfigs.clear()
        StandInSignIn.stop()
    }

    @Test
    fun homeInitLoadsTheConfigTheModuleAnswersFrom() {
        StandInSignIn.start()
        // Only one level is configured; its name map has an "en" entry, which is the language read
        // back below.
        ConfigCalls.globalConfigs[31] = listOf("""{"version":1,"levelLimit":0,"show":true,"bannerConfig":{},
            "levelConfig":[{"level":2,"name":{"en":"Silver"},"closeUrl":"","openUrl":"","dynamicUrl":""}]}""")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment.newInstance()).commitNow()
        // Four seconds of simulated time let the home's delayed load run; a plain idle would only
        // run tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

        // The answer stays null until the config has been loaded, so the test waits for it to turn
        // non-null.
        idleMainUntil { BrileLioModule.getGuardLevelInfo(2) != null }
        assertEquals("Silver", BrileLioModule.getGuardLevelInfo(2)!!.getNameByLanguage("en"))
    }
}
