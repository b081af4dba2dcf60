package com.lanlatix.weparty.store.viewmodel

import androidx.lifecycle.LiveData
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.store.data.GoodInvalid
import com.lanlatix.weparty.module.store.data.StoreGoodType
import com.lanlatix.weparty.module.store.data.UserGoodOpType
import com.lanlatix.weparty.wallet.data.CurrencyNotSufficientError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import resource.Resource
import stubs.server.StoreCalls
import testsupport.idleMainUntil

/**
 * The store's rules on the server stand-in: a purchase the coin balance cannot cover fails at once (nothing is asked
 * of the server); a good in use must be one the user holds (the server's code becomes the store's error).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class StoreViewModelTest {

    @After
    fun tearDown() = StandInSignIn.stop()

    private fun <T> first(liveData: LiveData<T>): T {
        val values = mutableListOf<T>()
        liveData.observeForever { values.add(it) }
        idleMainUntil { values.isNotEmpty() }
        return values.first()
    }

    @Test
    fun aPurchaseNeedsTheCoinsAndOnlyAHeldGoodCanBeUsed() {
        val account = StandInSignIn.start()
        val theme = StoreGoodType.THEME.type
        StoreCalls.goods.add(StoreCalls.Good(21, theme, "night", 500, 86_400))
        val viewModel = StoreViewModel()

        val noCoins = first(viewModel.buyGood(21, 500, theme))
        assertTrue((noCoins as Resource.Failure).error is CurrencyNotSufficientError)
        assertTrue(StoreCalls.heldBy(account.uid).isEmpty())

        val notHeld = first(viewModel.useGood(21, UserGoodOpType.USE, theme))
        assertTrue((notHeld as Resource.Failure).error is GoodInvalid)
        assertEquals(0, StoreCalls.heldBy(account.uid).size)
    }
}
