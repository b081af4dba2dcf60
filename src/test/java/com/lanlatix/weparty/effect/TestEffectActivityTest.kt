package com.lanlatix.weparty.effect

import com.lanlatix.frame.effect.svga.SVGAEffectView
import com.lanlatix.frame.effect.view.EffectView
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.R
import com.lanlatix.weparty.StartsTheProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer
import testsupport.runMainTasksUntil

/** The effect tester: a tap on its effect view queues the rose SVGA, which gets the view's SVGA player. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class TestEffectActivityTest {

    @After
    fun tearDown() = LocalServer.shutdown()

    @Test
    fun tapPlaysTheRoseEffect() {
        val activity = Robolectric.buildActivity(TestEffectActivity::class.java).setup().get()
        val effectView = activity.findViewById<EffectView>(R.id.effect_view)
        effectView.performClick()
        // players scans only direct children and is re-evaluated on each call, so the wait and the
        // assert see the current state.
        fun players() = (0 until effectView.childCount).map { effectView.getChildAt(it) }.filterIsInstance<SVGAEffectView>()
        runMainTasksUntil { players().isNotEmpty() }
        assertEquals(1, players().size)
    }
}
