package com.lanlatix.weparty.module.couple

import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.couple.manager.CoupleModuleService
import exclusive.ExclusiveGiftManager
import intimacy.IntimacyManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.GuardTreasureCalls
import stubs.server.LocalServer
import testsupport.idleMainUntil

/**
 * CoupleModule loads the couple part's service (CoupleModuleService, handing on to the couple manager): once the
 * exclusive gift page asks for the couple state again, the user's couple on the server is the intimacy the gift
 * panel checks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class CoupleModuleTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun theExclusivePageFetchesTheUsersCouple() {
        val me = StandInSignIn.start()
        val partner = LocalServer.state.newAccount()
        GuardTreasureCalls.relate(me.uid, partner.uid, couple = true)
        assertTrue(CoupleModule.service is CoupleModuleService)
        assertNull(IntimacyManager.getCoupleInfo())

        ExclusiveGiftManager.onExclusivePageResume()
        idleMainUntil { IntimacyManager.getCoupleInfo() != null }
        assertEquals(partner.uid, IntimacyManager.getCoupleInfo())
    }
}
