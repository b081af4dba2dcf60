/*
 * Exercises the medal view model with no screen. Two medals are seeded and awarded, loading is
 * awaited through the loaded flag, and the OTHER type list is selected and its owned items read.
 * One of them is then equipped. The result is checked on the server's stand and in the view
 * model's equipped list, and both must hold only medal 2.
 */
package com.lanlatix.weparty.medal

import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.medal.viewmodel.MedalViewModel
import com.lanlatix.weparty.module.medal.data.MedalType
import item.OwnedMedalItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.MedalCalls
import testsupport.idleMainUntil

/**
 * The medal wall loads the user's medals from the server; equipping one puts it on the user's stand on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class MedalViewModelTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    @Test
    fun equippingAMedalPutsItOnTheStand() {
        val account = StandInSignIn.start()
        // Seeded with only an id and a name; both are expected under MedalType.OTHER when the list
        // is selected below.
        MedalCalls.catalog[1] = MedalCalls.Medal(1, "First Gift")
        MedalCalls.catalog[2] = MedalCalls.Medal(2, "Night Owl")
        MedalCalls.award(account.uid, 1)
        MedalCalls.award(account.uid, 2)
        val viewModel = MedalViewModel()
        viewModel.loadMedalInfo()
        idleMainUntil { viewModel.medalLoadedLiveData.value == true }
        // Selecting filters data that is already loaded, so it comes only after the loaded flag is
        // true.
        viewModel.selectMedalListByType(MedalType.OTHER)
        idleMainUntil { viewModel.selectedMedalListLiveData.value != null }
        // filterIsInstance keeps only the owned entries from the selected list before their data
        // is read.
        val owned = viewModel.selectedMedalListLiveData.value!!.filterIsInstance<OwnedMedalItem>().map { it.data }
        assertEquals(setOf(1L, 2L), owned.map { it.medalId }.toSet())

        viewModel.equipMedal(owned.first { it.medalId == 2L })
        idleMainUntil { MedalCalls.equippedOf(account.uid).isNotEmpty() }
        // Only medal 2 was equipped, so the stand must hold exactly that id.
        assertEquals(listOf(2L), MedalCalls.equippedOf(account.uid))
        // The view model updates its own equipped list, not only the server's stand.
        assertEquals(listOf(2L), viewModel.equippedMedalsLiveData.value!!.map { it.data.medalId })
    }
}
