package com.lanlatix.weparty.call.match.view

import call.data.MatchOrderInfo
import floatdata.FloatData

/** A call match order offered to this user (MATCH_ORDER_NOTIFY), shown by CallMatchOrderFloatView. */
data class CallMatchOrderData(
    val viewType: Int,
    val data: MatchOrderInfo,
    val userType: Int
) : FloatData {
    override fun getType(): String = "call_match_order_notify"

    override fun getPosition(): Int = 0

    override fun getWindowMode(): Int = viewType
}
