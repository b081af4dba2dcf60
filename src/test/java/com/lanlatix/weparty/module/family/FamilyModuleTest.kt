package com.lanlatix.weparty.module.family

import android.os.Looper
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.family.manager.FamilyModuleService
import com.lanlatix.weparty.family.manager.getFamilyManager
import com.lanlatix.weparty.storage.AppPref
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.FamilyCalls
import testsupport.idleMainUntil

/** FamilyModule loads the family part's service (FamilyModuleService): the home's start fetches the user's family. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class FamilyModuleTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun theHomesStartFetchesTheUsersFamily() {
        val me = StandInSignIn.start()
        // Registration is marked as not needed before MainActivity starts.
        AppPref.needRegister = false
        // Creates a family named "Lions" with an image and the signed-in user as owner; its id is
        // what isOwner is asked about.
        val family = FamilyCalls.addFamily("Lions", "https://img.example/lions.png", me.uid)
        assertTrue(FamilyModule.instance is FamilyModuleService)

        // setup() takes MainActivity through create, start and resume, which begins the home's
        // start-up.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // the home's start-up runs over 3 seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // The Boolean from the wait is asserted, so ownership must show before it gives up.
        assertTrue(idleMainUntil { getFamilyManager().isOwner(family.id) })
    }
}
