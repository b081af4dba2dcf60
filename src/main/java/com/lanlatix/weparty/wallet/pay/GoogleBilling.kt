/*
 * Wraps the Google Play Billing client as one pay channel, turning its callback-based calls into
 * suspend functions that return Resource or PurchaseResult values. A single billingClient and an
 * unbounded results channel are shared by every method: setup connects the client, querySkuDetails
 * produces SkuItem values, and launchPaymentFlow opens the purchase screen and then waits for the
 * client's purchase listener to push an outcome into the channel. Both querySkuDetails and
 * launchPaymentFlow pick between the product-details path and the older SKU-details path with the
 * same feature check, so an item from one path carries only the details that path fills in.
 * Billing error codes are translated to app codes by mapBillingCode before they leave the class.
 */
package com.lanlatix.weparty.wallet.pay

import resource.DownloadError
import resource.Resource
import android.app.Activity
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.wallet.data.PayChannel
import com.lanlatix.weparty.wallet.data.PayChannelSetupError
import com.lanlatix.weparty.wallet.data.SkuQueryError
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import payment.PurchaseListResponse
import payment.SkuDetail
import googlepay.PurchaseItem
import googlepay.PurchaseResult
import googlepay.SkuItem

class GoogleBilling : PayChannelService {
    /**
     * Unlimited capacity means the listener's trySend never fails for lack of room; results wait
     * in arrival order and each receive in launchPaymentFlow takes the oldest one.
     */
    private val results = Channel<PurchaseResult>(Channel.UNLIMITED)
    private val billingClient: BillingClient = BillingClient.newBuilder(AppUtil.appContext)
        .enablePendingPurchases()
        .setListener { billingResult, purchases ->
            val response = PurchaseListResponse(
                PayChannel.Google,
                purchases?.map {
                    // A null purchase list from the listener becomes an empty list, so the
                    // response always carries a non-null list.
                    PurchaseItem(it)
                }?: listOf()
            )
            // The listener is not a suspend context, so the result is offered without suspending;
            // it runs for every purchase update the client reports, not only those started here.
            results.trySend(
                PurchaseResult(
                    mapBillingCode(billingResult.responseCode), response
                )
            )
        }
        .build()

    /**
     * Returns code 1003 when skuDetail is not a SkuItem or lacks the details the chosen path
     * needs, for example a SkuItem holding only skuDetails while the feature check passes.
     */
    override suspend fun launchPaymentFlow(
        activity: Activity,
        skuDetail: SkuDetail
    ): PurchaseResult {
        // "fff": product details support of the billing service
        if (isFeatureSupported("fff")) {
            val productDetails = (skuDetail as? SkuItem)?.productDetails
            if (productDetails != null) {
                val flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(
                        listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                        )
                    )
                    .build()
                billingClient.launchBillingFlow(activity, flowParams)
                // Suspends until the purchase listener sends a result; the BillingResult returned
                // by launchBillingFlow itself is not checked.
                return results.receive()
            }
        } else {
            val skuDetails = (skuDetail as? SkuItem)?.skuDetails
            if (skuDetails != null) {
                val flowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build()
                // Same flow as above but built from the SKU details; the outcome still arrives
                // through the shared listener.
                billingClient.launchBillingFlow(activity, flowParams)
                return results.receive()
            }
        }
        // no product or sku details to launch the flow with
        return PurchaseResult(
            code = 1003,
            data = null
        )
    }

    /**
     * Resumes with Success(null) when the client reports OK; any other response becomes a Failure
     * carrying the mapped code, for example USER_CANCELED yields downloadCode 1007.
     */
    override suspend fun consume(token: String): Resource<Any?> {
        return withContext(Dispatcher.WENEXT_THREAD_POOL) {
            suspendCancellableCoroutine { cont ->
                val consumeParams =
                    ConsumeParams.newBuilder()
                        .setPurchaseToken(token)
                        .build()
                billingClient.consumeAsync(consumeParams) { billingResult, _ ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        // The isActive guard keeps a late callback from resuming a continuation
                        // that was already cancelled or resumed.
                        if (cont.isActive) {
                            cont.resume(Resource.Success(null))
                        }
                    } else {
                        if (cont.isActive) {
                            cont.resume(
                                Resource.Failure(
                                    DownloadError(
                                        downloadCode = mapBillingCode(billingResult.responseCode)
                                    )
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * When the client is already ready it resumes at once with Success, yet still calls
     * startConnection; any later callback then finds the continuation inactive and does nothing.
     */
    override suspend fun setup(): Resource<Any?> {
        return withContext(Dispatcher.WENEXT_THREAD_POOL) {
            suspendCancellableCoroutine {  cont ->
                if (billingClient.isReady) {
                    if (cont.isActive) {
                        cont.resume(Resource.Success(Any()))
                    }
                }
                billingClient.startConnection(
                    object : BillingClientStateListener {
                        // Only counts as a failure while setup is still pending; a disconnect
                        // after setup has finished is ignored here.
                        override fun onBillingServiceDisconnected() {
                            if (cont.isActive) {
                                // 1001: billing service disconnected during setup
                                cont.resume(Resource.Failure(PayChannelSetupError(1001)))
                            }
                        }

                        override fun onBillingSetupFinished(billingResult: BillingResult) {
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                if (cont.isActive) {
                                    cont.resume(Resource.Success(Any()))
                                }
                            } else {
                                if (cont.isActive) {
                                    // A non-OK setup result is mapped, so BILLING_UNAVAILABLE
                                    // reaches callers as PayChannelSetupError(1016).
                                    cont.resume(Resource.Failure(PayChannelSetupError(mapBillingCode(billingResult.responseCode))))
                                }
                            }
                        }
                    })
            }
        }
    }

    override suspend fun querySkuDetails(
        skuIdList: List<String>
    ): Resource<List<SkuDetail>> {
        return withContext(Dispatcher.WENEXT_THREAD_POOL) {
            // The feature check is a suspend call, so it is made before
            // suspendCancellableCoroutine, whose block cannot suspend.
            val supportDynamic = isFeatureSupported("fff")
            suspendCancellableCoroutine { cont ->
                if (supportDynamic) {
                    billingClient.queryProductDetailsAsync(
                        QueryProductDetailsParams.newBuilder()
                            .setProductList(
                                skuIdList.map {
                                    // Every requested id is queried as an in-app product;
                                    // subscriptions are never requested.
                                    QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(it)
                                        .setProductType(BillingClient.ProductType.INAPP)
                                        .build()
                                }
                            )
                            .build()
                    ) { billingResult, productDetailsList ->
                        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                            if (cont.isActive) {
                                cont.resume(Resource.Failure(SkuQueryError(mapBillingCode(billingResult.responseCode))))
                            }
                        } else {
                            // This callback's list is used without a null check, while the SKU
                            // path below treats a null list as empty.
                            val list = productDetailsList.map {
                                SkuItem(productDetails = it)
                            }
                            if (cont.isActive) {
                                cont.resume(Resource.Success(list))
                            }
                        }
                    }
                } else {
                    billingClient.querySkuDetailsAsync(
                        SkuDetailsParams.newBuilder()
                            .setSkusList(skuIdList)
                            .setType(BillingClient.SkuType.INAPP)
                            .build()
                    ) { result, skuDetailsList ->
                        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                            if (cont.isActive) {
                                cont.resume(Resource.Failure(SkuQueryError(mapBillingCode(result.responseCode))))
                            }
                        } else {
                            // A null SKU list on an OK response yields Success with an empty list
                            // rather than a failure.
                            val list = skuDetailsList?.map {
                                SkuItem(skuDetails = it)
                            } ?: listOf()
                            if (cont.isActive) {
                                cont.resume(Resource.Success(list))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks only for in-app purchases and wraps them with the Google channel; a non-OK response
     * becomes a Failure with the mapped code.
     */
    override suspend fun queryPurchases(): Resource<PurchaseListResponse> {
        return withContext(Dispatcher.WENEXT_THREAD_POOL) {
            suspendCancellableCoroutine { cont ->
                billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                ) { result, purchasesList ->
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        val response = PurchaseListResponse(
                            PayChannel.Google,
                            purchasesList.map {
                                PurchaseItem(it)
                            }
                        )
                        if (cont.isActive) {
                            cont.resume(Resource.Success(response))
                        }
                    } else {
                        if (cont.isActive) {
                            cont.resume(Resource.Failure(DownloadError(downloadCode = mapBillingCode(result.responseCode))))
                        }
                    }
                }
            }
        }

    }


    // Maps a billing response code to the app's pay error code; unknown codes pass through.
    private fun mapBillingCode(code: Int): Int {
        // Success maps to 0 and listed errors to fixed app codes, for example ITEM_ALREADY_OWNED
        // gives 1020 and SERVICE_DISCONNECTED gives 1014; any other value, such as a response code
        // added to the library later, is returned unchanged.
        return when(code) {
            BillingClient.BillingResponseCode.OK -> 0
            BillingClient.BillingResponseCode.USER_CANCELED -> 1007
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> 1020
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> 1021
            BillingClient.BillingResponseCode.ERROR -> 1019
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> 1018
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> 1014
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> 1015
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> 1016
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> 1017
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> 1002
            else -> code
        }
    }

    /**
     * True only when the client answers the feature query with OK; every other response code
     * counts as unsupported.
     */
    private suspend fun isFeatureSupported(feature: String): Boolean {
        return withContext(Dispatcher.WENEXT_THREAD_POOL) {
            billingClient.isFeatureSupported(feature).responseCode == BillingClient.BillingResponseCode.OK
        }
    }
}
