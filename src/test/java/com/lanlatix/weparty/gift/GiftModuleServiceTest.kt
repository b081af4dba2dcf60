package com.lanlatix.weparty.gift

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.common.Result2
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.gift.GiftModule
import com.lanlatix.weparty.ui.home.HomeFragment
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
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
import stubs.server.GiftCalls

/**
 * module GiftModule in the program, on its real service (GiftModuleServiceImpl): the home page sets its wait-show flag, a
 * user's gift wall counts the gifts the stand-in saw sent to them, and a gift lookup answers the stand-in's gift.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class GiftModuleServiceTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun answersFromTheGiftDataAndIsTurnedOnByTheHomePage() {
        val uid = StandInSignIn.start().uid
        GiftCalls.sends.add(GiftCalls.Send(1L, 7L, 3L, 2, listOf(uid), 900L))

        val wall = runBlocking { GiftModule.getUserGiftWall(uid) } as Result2.Success
        assertEquals(listOf(3L to 2), wall.data.data!!.userGiftWall.map { it.giftId to it.count })
        assertEquals("Car", (runBlocking { GiftModule.getGiftInfo(3L) } as Result2.Success).data.name)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeFragment.newInstance()).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS)
        assertTrue(GiftModule.isWaitShow)
    }
}
