/*
 * Public entry point that fans standard stat events out to the Firebase, Facebook and attribution
 * senders. Each post method checks AppConfig.isNativeEnabled on the caller's thread and returns
 * doing nothing when it is off; otherwise it posts a runnable to one shared handler, where the
 * matching private dispatch method calls the senders. Purchases and orders reach all three senders
 * in turn, registration and retention only Facebook.
 */
package com.lanlatix.weparty.stat.standard

import android.os.Handler
import app.common.AppConfig
import app.pay.data.ProductInfo
import app.pay.data.ReportOrderInfo
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher

object StandardStatDispatcher {
    /**
     * Obtained once from Dispatcher.getSerialHandler and reused for every post.
     */
    private val handler: Handler = Dispatcher.getSerialHandler()

    fun postPurchase(productInfo: ProductInfo, orderId: String, thirdPartyOrderId: String) {
        if (!AppConfig.isNativeEnabled()) return
        Dispatcher.postRunnable(handler) {
            dispatchPurchase(productInfo, orderId, thirdPartyOrderId)
        }
    }

    private fun dispatchPurchase(productInfo: ProductInfo, orderId: String, thirdPartyOrderId: String) {
        FirebasePurchaseStatEvent.logPurchase(productInfo, orderId)
        // The Facebook sender catches its own exceptions, so a bad currency there does not stop
        // the attribution report that follows.
        FacebookStandardStatEvent.logPurchase(productInfo)
        AttributionStatEvent.reportPurchase(productInfo, orderId, thirdPartyOrderId)
    }

    fun postOrder(orderInfo: ReportOrderInfo) {
        if (!AppConfig.isNativeEnabled()) return
        Dispatcher.postRunnable(handler) {
            dispatchOrder(orderInfo)
        }
    }

    private fun dispatchOrder(orderInfo: ReportOrderInfo) {
        FirebasePurchaseStatEvent.logOrder(orderInfo)
        FacebookStandardStatEvent.logOrder(orderInfo)
        AttributionStatEvent.reportOrder(orderInfo)
    }

    fun postRegistration(type: String) {
        if (!AppConfig.isNativeEnabled()) return
        Dispatcher.postRunnable(handler) {
            dispatchRegistration(type)
        }
    }

    private fun dispatchRegistration(type: String) {
        FacebookStandardStatEvent.logRegistration(type)
    }

    fun postRetention() {
        if (!AppConfig.isNativeEnabled()) return
        Dispatcher.postRunnable(handler) {
            dispatchRetention()
        }
    }

    private fun dispatchRetention() {
        FacebookStandardStatEvent.logRetention()
    }
}
