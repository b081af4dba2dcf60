package com.lanlatix.weparty.wallet

import android.app.Activity
import testsupport.idleMainUntil
import app.common.Result2
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.StandInStore
import com.lanlatix.weparty.App
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StandInSignIn
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.wallet.WalletModule
import com.lanlatix.weparty.module.wallet.data.Currency
import com.lanlatix.weparty.wallet.data.PayChannel
import com.lanlatix.weparty.wallet.pay.payManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import resource.Resource
import stubs.server.WalletCalls

/**
 * A coin purchase through the wallet module (the program's own pay manager, the billing stand-in and the server
 * stand-in) of a product from the recharge list the program loads: the store's unpaid flow credits nothing; a paid one
 * is verified by the server, which credits the product's coins, and the wallet's balance follows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class WalletPayTest {

    @After
    fun tearDown() {
        StandInSignIn.stop()
        StandInStore.reset()
    }

    private fun <T> await(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        idleMainUntil { result.isCompleted }
        return runBlocking { result.await() }
    }

    @Test
    fun onlyAPaidPurchaseCreditsTheProductsCoins() {
        val account = StandInSignIn.start()
        WalletCalls.products["default"] = CopyOnWriteArrayList(listOf(WalletCalls.Product(7, "coins_100", 100)))
        StandInStore.addProduct("coins_100", 990_000, "USD")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        assertEquals(Resource.Success("0.99 USD"), await { WalletModule.getLowestRechargeMoney() })

        // the product as the wallet screen has it: from the list the program loads (the server's, the store's price)
        val product = (await { payManager.getRechargeList(PayChannel.Google) } as Resource.Success).data.single()
        assertTrue(await { WalletModule.pay(activity, product, null) } is Result2.Failure)
        assertEquals(0, WalletCalls.balanceOf(account.uid, 0))

        StandInStore.queuePurchase(Purchase("GPA.1", activity.packageName, "coins_100", 1L, "token-1", Purchase.PurchaseState.PURCHASED, "sig", false))
        assertTrue(await { WalletModule.pay(activity, product, null) } is Result2.Success)
        assertEquals(100, WalletCalls.balanceOf(account.uid, 0))
        assertEquals(Result2.Success(100L), await { WalletModule.queryBalance(Currency.Coin) })
    }
}
