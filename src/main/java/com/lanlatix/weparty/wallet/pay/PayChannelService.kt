package com.lanlatix.weparty.wallet.pay

import android.app.Activity
import android.content.Intent
import googlepay.PurchaseResult
import payment.PurchaseListResponse
import payment.SkuDetail
import resource.Resource

/**
 * One payment channel (the Google store): set up, look up skus, pay, consume and list open purchases.
 */
interface PayChannelService {
    suspend fun setup(): Resource<Any?>

    suspend fun querySkuDetails(skuIdList: List<String>): Resource<List<SkuDetail>>

    suspend fun launchPaymentFlow(activity: Activity, skuDetail: SkuDetail): PurchaseResult

    suspend fun consume(token: String): Resource<Any?>

    suspend fun queryPurchases(): Resource<PurchaseListResponse>

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
}
