/*
 * Reports one purchase through AttributionModule and reads back the last event recorded by the
 * AppsFlyerLib instance. It checks the event name and each value key one by one. For example,
 * productId 7 must arrive as the string "7", and the order and receipt ids must pass through
 * unchanged. LocalServer is shut down after the test.
 */
package com.lanlatix.weparty.attribution

import app.pay.data.ProductInfo
import com.appsflyer.AppsFlyerLib
import com.lanlatix.weparty.AppOnStandInServer
import com.lanlatix.weparty.StartsTheProgram
import com.lanlatix.weparty.module.attribution.AttributionModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.LocalServer

/** A purchase reported through AttributionModule is logged to AppsFlyer as af_purchase, its price in units (cents / 100). */
@RunWith(RobolectricTestRunner::class)
@Config(application = AppOnStandInServer::class)
@Category(StartsTheProgram::class)
class AttributionPurchaseTest {

    @After
    fun tearDown() {
        // Stops LocalServer once the test ends, whether it passed or failed.
        LocalServer.shutdown()
    }

    @Test
    fun purchaseIsLoggedWithItsPriceInUnits() {
        val product = ProductInfo(productId = 7, skuId = "coins_499", productType = "inapp", priceAmountCents = 499, priceCurrencyCode = "USD")

        AttributionModule.reportPurchase(product, "order-1", "GPA.1")

        // last() picks the event this report produced, so any events logged earlier do not affect
        // the checks.
        val (name, values) = AppsFlyerLib.getInstance().loggedEvents.last()
        assertEquals("af_purchase", name)
        // 499 / 100 gives 4.99, compared as a Double with exact equality. Revenue and price are
        // both expected to carry this same amount.
        assertEquals(4.99, values["af_revenue"])
        assertEquals(4.99, values["af_price"])
        assertEquals("order-1", values["af_order_id"])
        assertEquals("USD", values["af_currency"])
        // productId is a number in ProductInfo, but the event must carry it as a string.
        assertEquals("7", values["af_content_id"])
        assertEquals("GPA.1", values["af_receipt_id"])
    }
}
