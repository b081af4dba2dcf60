package com.lanlatix.weparty.wallet.pay

import android.app.Activity
import android.content.Intent
import app.pay.data.ProductInfo
import com.lanlatix.weparty.wallet.data.PayChannel
import resource.Resource

/**
 * The pay manager (payManager): sets up a channel, lists its recharge products, buys one (the server's order, the
 * store's payment, the server's check, then consume), restores purchases left open, and the lowest recharge price.
 */
interface PaymentService {
    suspend fun initChannel(channel: PayChannel): Resource<Any?>
    suspend fun getRechargeList(channel: PayChannel): Resource<List<ProductInfo>>
    fun restorePurchases()
    suspend fun buyProduct(activity: Activity, goods: ProductInfo, paramTransactionId: String? = null): Resource<Any>
    suspend fun queryLowestRechargeMoney(): Resource<String>
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
