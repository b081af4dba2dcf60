package com.lanlatix.weparty.wallet.pay

import android.app.Activity
import com.android.billingclient.api.StandInStore
import com.lanlatix.frame.util.AppUtil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import resource.Resource

/**
 * The wallet's Google channel against the billing stand-in: only configured skus come back, a payment
 * nobody made ends unpaid with the app's code, and a token the store does not hold cannot be consumed.
 */
@RunWith(RobolectricTestRunner::class)
class GoogleBillingTest {

    @Before
    fun setUp() {
        AppUtil.appContext = RuntimeEnvironment.getApplication()
        StandInStore.addProduct("coin_100", 1_990_000L, "USD")
    }

    @After
    fun tearDown() = StandInStore.reset()

    @Test
    fun unpaidFlowAndUnknownTokenFail() = runBlocking {
        val billing = GoogleBilling()
        assertTrue(billing.setup() is Resource.Success)

        val skus = (billing.querySkuDetails(listOf("coin_100", "coin_unknown")) as Resource.Success).data
        assertEquals(listOf("coin_100"), skus.map { it.sku })
        assertEquals(1_990_000L, skus[0].priceAmountMicros)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val result = billing.launchPaymentFlow(activity, skus[0])
        assertEquals(1007, result.code)
        assertEquals(emptyList<Any>(), result.data?.list)

        val consumed = billing.consume("no-such-token")
        assertEquals(1021, (consumed as Resource.Failure).error.serverCode)
    }
}
