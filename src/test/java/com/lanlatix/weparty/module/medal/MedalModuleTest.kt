package com.lanlatix.weparty.module.medal

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.medal.MedalAchieveDialog
import com.lanlatix.weparty.medal.R
import com.lanlatix.weparty.medal.manager.MedalManager
import com.lanlatix.weparty.ui.home.HomeFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.MedalCalls
import testsupport.idleMainUntil

/**
 * MedalModule loads the medal part's service (MedalManager): a user with two medals achieved on the server sees the
 * first in the achieve dialog on the home once its start-up work has run, and the second when that one is closed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class MedalModuleTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun theMedalsAchievedShowOnTheHomeOneAfterTheOther() {
        val me = StandInSignIn.start()
        MedalCalls.catalog[31L] = MedalCalls.Medal(31L, "First Gift")
        MedalCalls.catalog[32L] = MedalCalls.Medal(32L, "Night Owl")
        MedalCalls.award(me.uid, 31L)
        MedalCalls.award(me.uid, 32L)
        assertTrue(MedalModule.service is MedalManager)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val home = HomeFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        // the home's later start-up work (the medal module's init among it) runs 3 s after the home shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        fun shownName(): String? = home.childFragmentManager.fragments.filterIsInstance<MedalAchieveDialog>()
            .lastOrNull { it.isAdded }?.view?.findViewById<TextView>(R.id.tv_medal_name)?.text?.toString()
        idleMainUntil { shownName() == "First Gift" }
        assertEquals("First Gift", shownName())

        home.childFragmentManager.fragments.filterIsInstance<MedalAchieveDialog>().single()
            .requireView().findViewById<View>(R.id.btn_close).performClick()
        idleMainUntil { shownName() == "Night Owl" }
        assertEquals("Night Owl", shownName())
    }
}
