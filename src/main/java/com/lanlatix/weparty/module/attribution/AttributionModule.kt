/*
 * Exposes attribution operations through one singleton that is itself an IAttributionService. Each
 * method forwards its arguments unchanged to whatever getService() returns, which comes from the
 * BaseDynamicModule base typed by IAttributionService::class. getFeatureName names that base's
 * feature "attribution". emptyService builds a second implementation in which every call is a
 * no-op or returns an empty value.
 */
package com.lanlatix.weparty.module.attribution

import app.pay.data.ProductInfo
import app.pay.data.ReportOrderInfo
import com.lanlatix.frame.aab.BaseDynamicModule

object AttributionModule: BaseDynamicModule<IAttributionService>(IAttributionService::class), IAttributionService {

    override fun getFeatureName(): String {
        return "attribution"
    }

    /**
     * Every method of this object ignores its arguments: getService returns null, isEnabled
     * returns false and getAttributionId returns an empty string. A caller that checks isEnabled
     * therefore sees false from this version.
     */
    override fun emptyService(): IAttributionService {
        return object : IAttributionService {
            override fun getService(): IAttributionService? {
                return null
            }

            override fun initialize() {

            }

            override fun stop() {

            }

            override fun reset() {

            }

            override fun reportOrder(orderInfo: ReportOrderInfo) {

            }

            override suspend fun getAttributionId(): String {
                return ""
            }

            override fun setToken(token: String) {

            }

            override fun isEnabled(): Boolean {
                return false
            }


            override fun reportPurchase(
                productInfo: ProductInfo,
                orderId: String,
                thirdPartyOrderId: String
            ) {
            }

            override fun flush() {

            }

            override fun reportEvent(name: String, event: Map<String?, Any?>?) {

            }

            override fun start() {

            }
        }
    }

    /**
     * None of these forwarding methods checks isEnabled or enforces an order such as initialize
     * before start. Each one only passes the call through.
     */
    override fun initialize() {
        getService().initialize()
    }

    override fun stop() {
        getService().stop()
    }

    override fun reset() {
        getService().reset()
    }

    override fun reportOrder(orderInfo: ReportOrderInfo) {
        getService().reportOrder(orderInfo)
    }

    override suspend fun getAttributionId(): String {
        return getService().getAttributionId()
    }

    override fun setToken(token: String) {
        getService().setToken(token)
    }

    override fun isEnabled(): Boolean {
        return getService().isEnabled()
    }


    override fun reportPurchase(
        productInfo: ProductInfo,
        orderId: String,
        thirdPartyOrderId: String
    ) {
        getService().reportPurchase(productInfo, orderId, thirdPartyOrderId)
    }

    override fun flush() {
        getService().flush()
    }

    override fun reportEvent(name: String, event: Map<String?, Any?>?) {
        getService().reportEvent(name, event)
    }

    override fun start() {
        getService().start()
    }

}
