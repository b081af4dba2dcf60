/*
 * Declares the attribution calls that AttributionModule forwards and that its emptyService answers
 * with no-ops. ServiceHolder adds getService, which the empty version answers with null. Only
 * getAttributionId suspends, so callers need a coroutine for it.
 */
package com.lanlatix.weparty.module.attribution

import app.pay.data.ProductInfo
import app.pay.data.ReportOrderInfo
import com.lanlatix.frame.aab.ServiceHolder

interface IAttributionService: ServiceHolder<IAttributionService> {

    fun initialize()

    fun stop()

    fun reset()

    fun reportOrder(orderInfo: ReportOrderInfo)

    suspend fun getAttributionId(): String

    fun setToken(token: String)

    fun isEnabled(): Boolean

    fun reportPurchase(
        productInfo: ProductInfo,
        orderId: String,
        thirdPartyOrderId: String
    )

    fun flush()

    fun reportEvent(
        name: String,
        event: Map<String?, Any?>?
    )

    fun start()
}
