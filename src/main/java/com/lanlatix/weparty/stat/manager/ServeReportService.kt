/*
 * Declares the operations for Firebase ID attribution reporting and for reporting pending orders.
 */
package com.lanlatix.weparty.stat.manager

interface ServeReportService {

    /**
     * 上报firebase的AppInstanceId, 用于服务器归因
     */
    fun reportFirebaseAppInstanceId()

    /**
     * 获取firebase的AppInstanceId
     */
    suspend fun getFirebaseAppInstanceId(): String?

    /**
     * 获取需要上报的订单并上报
     */
    fun getNeedReportOrdersAndReport()
}
