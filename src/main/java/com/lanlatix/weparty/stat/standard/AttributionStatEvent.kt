/*
 * Forwards purchase and order reports unchanged to AttributionModule, giving
 * StandardStatDispatcher one attribution entry point beside its Firebase and Facebook senders.
 */
package com.lanlatix.weparty.stat.standard

import app.pay.data.ProductInfo
import app.pay.data.ReportOrderInfo
import com.lanlatix.weparty.module.attribution.AttributionModule

internal object AttributionStatEvent {

    fun reportPurchase(productInfo: ProductInfo, orderId: String, thirdPartyOrderId: String) {
        AttributionModule.reportPurchase(productInfo, orderId, thirdPartyOrderId)
    }

    fun reportOrder(orderInfo: ReportOrderInfo) {
        AttributionModule.reportOrder(orderInfo)
    }
}
