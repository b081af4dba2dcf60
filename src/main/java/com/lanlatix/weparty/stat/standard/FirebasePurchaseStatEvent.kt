/*
 * Builds a Firebase Analytics purchase event with a one-item items array, currency, value and
 * transaction id, then hands it to FirebaseReporter. logPurchase takes these from a store product
 * and the given order id; logOrder takes them all from a reported order's own fields.
 */
package com.lanlatix.weparty.stat.standard

import android.os.Bundle
import app.pay.data.ProductInfo
import app.pay.data.ReportOrderInfo
import com.lanlatix.frame.statistics.FirebaseReporter
import com.google.firebase.analytics.FirebaseAnalytics

internal object FirebasePurchaseStatEvent {

    fun logPurchase(productInfo: ProductInfo, orderId: String) {
        val item = Bundle()
        item.putString(FirebaseAnalytics.Param.ITEM_ID, productInfo.skuId)
        // The item name comes from the coin count, e.g. coin 100 gives gold coin 100.
        item.putString(FirebaseAnalytics.Param.ITEM_NAME, "gold coin ${productInfo.coin}")

        val parameter = Bundle()
        parameter.putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(item))
        parameter.putString(FirebaseAnalytics.Param.CURRENCY, productInfo.priceCurrencyCode)
        // Value is in major units: 1999 cents becomes 19.99.
        parameter.putDouble(FirebaseAnalytics.Param.VALUE, productInfo.priceAmountCents / 100.0)
        parameter.putString(FirebaseAnalytics.Param.TRANSACTION_ID, orderId)
        FirebaseReporter.logEvent(FirebaseAnalytics.Event.PURCHASE, parameter)
    }

    fun logOrder(orderInfo: ReportOrderInfo) {
        val item = Bundle()
        item.putString(FirebaseAnalytics.Param.ITEM_ID, orderInfo.productId.toString())
        item.putString(FirebaseAnalytics.Param.ITEM_NAME, "gold coin ${orderInfo.goldCoins}")

        val parameter = Bundle()
        parameter.putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf(item))
        parameter.putString(FirebaseAnalytics.Param.CURRENCY, orderInfo.currency)
        // The amount arrives as text; if it does not parse, 0.0 is sent and the event still goes
        // out.
        parameter.putDouble(FirebaseAnalytics.Param.VALUE, orderInfo.amount.toDoubleOrNull() ?: 0.0)
        parameter.putString(FirebaseAnalytics.Param.TRANSACTION_ID, orderInfo.orderId)
        FirebaseReporter.logEvent(FirebaseAnalytics.Event.PURCHASE, parameter)
    }
}
