/*
 * Sells in-app products through a store billing channel and reconciles each purchase with the
 * wallet server. getRechargeList pulls the server's product configuration, asks the channel for
 * matching store SKU details, merges store prices into the server products and caches the result
 * in productList. queryLowestRechargeMoney and purchase restoration read that cache and call
 * getRechargeList to fill it when it is empty. buyProduct and the restore path share one pipeline:
 * get an inner order id from createOrder, get a purchase from the channel, then pass it to
 * onPurchasedResult, which verifies it with the server before consuming it in the store. Most
 * steps report a PayStatEvent with a success or failure result.
 */
package com.lanlatix.weparty.wallet.pay

import android.app.Activity
import android.content.Intent
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.statistics.CommonEventValue
import com.lanlatix.frame.util.AppInfo
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.stat.standard.StandardStatDispatcher as StandardStat
import com.lanlatix.weparty.wallet.data.PayChannel
import com.lanlatix.weparty.wallet.data.PayChannelUnKnowError
import com.lanlatix.weparty.wallet.data.PayError
import com.lanlatix.weparty.module.wallet.data.ProductConfigChannel
import com.lanlatix.weparty.module.wallet.data.ProductType
import com.lanlatix.weparty.wallet.data.RechargeListEmptyError
import com.lanlatix.weparty.wallet.stat.PayStatEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import log.Logger.logResult
import log.Logger.logResult as logValue
import paymodel.CreateOrderRequest
import app.pay.data.CreateOrderReq as PayOrderRequest
import app.pay.data.ProductInfo
import payment.PurchaseListResponse
import googlepay.PurchaseItem as PurchaseRecord
import payment.SkuDetail
import app.pay.data.GetRechargeListReq as SkuQueryRequest
import paystat.ChannelNames
import resource.Resource
import wallethttp.WalletHttpService
import resource.toResource
import java.util.Locale

private const val TAG = "tag_pay"

/**
 * Background work started by restorePurchases runs in this class's own scope. The SupervisorJob
 * keeps one failed coroutine from cancelling the scope or its other coroutines.
 */
class PayManager : PaymentService, CoroutineScope by CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL) {
    /**
     * Built on first use, so no billing object exists until some call needs the Google channel.
     */
    private val googleBilling by lazy { GoogleBilling() }

    /**
     * Resolved from the app's network service on the first request that needs it.
     */
    private val walletHttpService by lazy {
        App.instance.getNetworkService().getSocketService(WalletHttpService::class.java)
    }

    /**
     * Merged product list from the last successful getRechargeList, and null until then. Purchase
     * restoration uses it to map a store product id back to a server product, and
     * queryLowestRechargeMoney uses it to find the cheapest coin product.
     */
    private var productList: List<ProductInfo>? = null

    /**
     * Formatted lowest coin price. Once set, it is returned for the life of this object and never
     * reloaded.
     */
    private var lowestRechargeMoney: String? = null

    /**
     * Delegates connection setup to the channel's service, which the restore and lowest-price
     * paths also call before querying.
     */
    override suspend fun initChannel(channel: PayChannel): Resource<Any?> {
        return getChannelService(channel).setup()
    }

    /**
     * Success needs both the server list and the store detail query to succeed. The returned list
     * holds only the server products that the store also returned, with store prices filled in.
     */
    override suspend fun getRechargeList(channel: PayChannel): Resource<List<ProductInfo>> {
        val productListRsp = walletHttpService.getProductList(
            SkuQueryRequest(
                channelIds = listOf(channel.value),
            )
        ).toResource()
        logResult(TAG, "getRechargeList", productListRsp)

        when (productListRsp) {
            is Resource.Failure -> {
                PayStatEvent(PayStatEvent.Action.GET_RECHARGE_LIST).apply {
                    type.withValue(ChannelNames.ofChannel(channel))
                    result.withValue(CommonEventValue.Result.FAILED)
                    code.withValue(productListRsp.error.serverCode)
                }.report()
                return Resource.Failure(productListRsp.error)
            }
            is Resource.Success -> {
                // Only the Default config channel's products are used, whatever other config
                // channels the response contains.
                val configChannel = productListRsp.data.data?.channelLists?.get(ProductConfigChannel.Default.value)?.productInfos
                // A missing or empty list becomes a RechargeListEmptyError and is reported with
                // code 1010, so the store is never queried with no SKU ids.
                if (configChannel.isNullOrEmpty()) {
                    PayStatEvent(PayStatEvent.Action.GET_RECHARGE_LIST).apply {
                        type.withValue(ChannelNames.ofChannel(channel))
                        result.withValue(CommonEventValue.Result.FAILED)
                        code.withValue(1010)
                    }.report()
                    return Resource.Failure(RechargeListEmptyError())
                } else {
                    PayStatEvent(PayStatEvent.Action.GET_RECHARGE_LIST).apply {
                        type.withValue(ChannelNames.ofChannel(channel))
                        result.withValue(CommonEventValue.Result.SUCCESS)
                    }.report()
                }

                // One store query covers all configured SKU ids, and its outcome is reported
                // separately as GET_THIRD_SKU_LIST.
                return getChannelService(channel).querySkuDetails(configChannel.map { it.skuId }).let {
                    when (it) {
                        is Resource.Success -> {
                            PayStatEvent(PayStatEvent.Action.GET_THIRD_SKU_LIST).apply {
                                type.withValue(ChannelNames.ofChannel(channel))
                                result.withValue(CommonEventValue.Result.SUCCESS)
                            }.report()
                            val details = it.data.toMutableList()
                            val priceList = mergeSkuDetails(configChannel, details)
                            // productList is replaced only here. Any failure leaves the earlier
                            // cache unchanged.
                            productList = priceList
                            Resource.Success(priceList)
                        }
                        is Resource.Failure -> {
                            PayStatEvent(PayStatEvent.Action.GET_THIRD_SKU_LIST).apply {
                                type.withValue(ChannelNames.ofChannel(channel))
                                result.withValue(CommonEventValue.Result.FAILED)
                                code.withValue(it.error.serverCode)
                            }.report()
                            Resource.Failure(it.error)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the server products in their original order and drops any whose skuId the store did
     * not return. The kept ProductInfo objects are modified in place, so the caller's list entries
     * carry the new prices too.
     */
    private fun mergeSkuDetails(
        goodsList: List<ProductInfo>,
        skuDetails: List<SkuDetail>?
    ): List<ProductInfo> {
        return goodsList.mapNotNull { goods ->
            val details = skuDetails?.find { details -> details.sku == goods.skuId }
            if (details != null) {
                goods.skuId = details.sku
                // Store prices are in micro-units, millionths of the currency unit. Dividing by
                // 10000 gives hundredths, so 1990000 becomes 199, which is shown elsewhere as
                // 1.99.
                goods.priceAmountCents = details.priceAmountMicros / 10000
                goods.priceCurrencyCode = details.priceCurrencyCode
                goods.type = details.type.value
                return@mapNotNull goods
            }
            return@mapNotNull null
        }
    }

    /**
     * Only the Google channel is mapped, so every caller gets the lazily built GoogleBilling
     * instance.
     */
    private fun getChannelService(channel: PayChannel): PayChannelService {
        return when (channel) {
            PayChannel.Google -> googleBilling
        }
    }

    /**
     * Verification must succeed before consumption. If it does not, the result is PayError(1008)
     * and consume is never called. After a successful verification the result is Success whether
     * consumption succeeds or not. actionSource is 0 from buyProduct and 1 from restoration, and
     * it is reported as source.
     */
    private suspend fun onPurchasedResult(
        goods: ProductInfo,
        purchase: PurchaseRecord,
        createOrderId: String,
        actionSource: Int,
    ): Resource<Any> {
        // The channel is resolved before any network call, so an unknown channel fails without
        // contacting the server.
        val payChannel = PayChannel.fromChannel(goods.channel) ?: return Resource.Failure(PayChannelUnKnowError())
        var verified = false
        // 验证
        for (i in 1..3) {
            // Up to three verify attempts are made with identical requests. Each failed attempt is
            // reported on its own, so one purchase can produce up to three VERIFY_ORDER failure
            // events. The device id is sent as uid.
            val request = CreateOrderRequest(
                orderId = purchase.orderId,
                transactionId = createOrderId,
                itemId = purchase.productId,
                paytoken = purchase.token,
                channel = goods.channel,
                packageName = purchase.packageName,
                purchaseTime = purchase.purchaseTime,
                signedData = purchase.signature,
                uid = AppInfo.deviceId
            )
            val httpResult = walletHttpService.verifyOrder(request).toResource()
            logValue(TAG, "verifyOrder", httpResult)
            if (httpResult is Resource.Success) {
                PayStatEvent(PayStatEvent.Action.VERIFY_ORDER).apply {
                    type.withValue(ChannelNames.nameOf(goods.channel))
                    result.withValue(CommonEventValue.Result.SUCCESS)
                    this.transactionId.withValue(createOrderId)
                    externalOrderId.withValue(purchase.orderId)
                    id.withValue(purchase.orderId)
                    this.source.withValue(actionSource)
                }.report()

                // Once the server accepts the order, it is posted to the standard statistics with
                // the store order id, or an empty string if that id is null. The own user info is
                // then requested again with the flag set to true.
                StandardStat.postPurchase(goods, createOrderId, purchase.orderId.orEmpty())
                ProfileManager.instance.getUserInfo(ProfileManager.getMyUid(), true)
                verified = true
                break
            } else {
                if (httpResult is Resource.Failure) {
                    PayStatEvent(PayStatEvent.Action.VERIFY_ORDER).apply {
                        type.withValue(ChannelNames.nameOf(goods.channel))
                        result.withValue(CommonEventValue.Result.FAILED)
                        code.withValue(httpResult.error.serverCode)
                        this.transactionId.withValue(createOrderId)
                        externalOrderId.withValue(purchase.orderId)
                        id.withValue(purchase.orderId)
                        this.source.withValue(actionSource)
                    }.report()
                }
            }
        }
        if (!verified) {
            return Resource.Failure(PayError(1008))
        }

        // Consumption is tried up to three times and stops at the first success. Each failure is
        // reported as CONSUME_ORDER.
        for (i in 1..3) {
            val consumeResult = getChannelService(payChannel).consume(purchase.token)
            when (consumeResult) {
                is Resource.Success -> {
                    PayStatEvent(PayStatEvent.Action.CONSUME_ORDER).apply {
                        type.withValue(ChannelNames.nameOf(goods.channel))
                        result.withValue(CommonEventValue.Result.SUCCESS)
                        this.transactionId.withValue(createOrderId)
                        externalOrderId.withValue(purchase.orderId)
                        id.withValue(purchase.orderId)
                        this.source.withValue(actionSource)
                    }.report()
                    return Resource.Success(Any())
                }
                is Resource.Failure -> {
                    PayStatEvent(PayStatEvent.Action.CONSUME_ORDER).apply {
                        type.withValue(ChannelNames.nameOf(goods.channel))
                        result.withValue(CommonEventValue.Result.FAILED)
                        code.withValue(consumeResult.error.serverCode)
                        this.transactionId.withValue(createOrderId)
                        externalOrderId.withValue(purchase.orderId)
                        id.withValue(purchase.orderId)
                        this.source.withValue(actionSource)
                    }.report()
                }
            }
        }
        // Reached only after all three consume attempts failed. The purchase was already verified,
        // so this still returns Success.
        return Resource.Success(Any())
    }

    /**
     * Queries a single SKU and takes the first detail. A successful but empty list yields
     * PayError(1009).
     */
    private suspend fun querySku(goods: ProductInfo): Resource<SkuDetail> {
        val payChannel = PayChannel.fromChannel(goods.channel) ?: return Resource.Failure(PayChannelUnKnowError())
        return when (val skuResult = getChannelService(payChannel).querySkuDetails(listOf(goods.skuId))) {
            is Resource.Success -> {
                val list = skuResult.data.toMutableList()
                val skuDetail = list.getOrNull(0) ?: return Resource.Failure(PayError(1009))
                return Resource.Success(skuDetail)
            }
            is Resource.Failure -> {
                Resource.Failure(skuResult.error)
            }
        }
    }

    /**
     * Restoration always uses the Google channel and returns at once. The work runs in a
     * coroutine, and its outcome appears only in statistics.
     */
    override fun restorePurchases() {
        queryAndHandleUnDealPurchases(PayChannel.Google)
    }

    /**
     * Handles purchases the store still holds. Items that are not in the purchased state are
     * skipped, and consumable items are consumed directly. All other items are matched to a server
     * product, given a new inner order and sent through onPurchasedResult with source 1, which is
     * the same verify-then-consume path that buyProduct uses.
     */
    private fun queryAndHandleUnDealPurchases(payChannel: PayChannel) {
        launch {
            val setupResult = getChannelService(payChannel).setup()
            // A failed setup ends restoration silently, with no statistics event.
            if (setupResult !is Resource.Success) {
                return@launch
            }
            val queryResult = getChannelService(payChannel).queryPurchases()
            logResult(TAG, "queryPurchases", queryResult)
            if (queryResult !is Resource.Success) {
                PayStatEvent(PayStatEvent.Action.QUERY_PURCHASE).apply {
                    result.withValue(CommonEventValue.Result.FAILED)
                    if (queryResult is Resource.Failure) code.withValue(queryResult.error.serverCode)
                }.report()
                return@launch
            }
            PayStatEvent(PayStatEvent.Action.QUERY_PURCHASE).apply {
                result.withValue(CommonEventValue.Result.SUCCESS)
            }.report()
            val purchaseListResponse: PurchaseListResponse = queryResult.data
            // Items are handled one after another in the same coroutine. A failure on one item
            // skips only that item through return@next.
            purchaseListResponse.list.forEach next@ { purchaseItem ->
                if (!purchaseItem.isPurchased) {
                    return@next
                }
                // Consumable items are consumed and reported here, with no verifyOrder call and no
                // new order.
                if (purchaseItem.isConsumable) {
                    val consumeResult = getChannelService(payChannel).consume(purchaseItem.token)
                    PayStatEvent(PayStatEvent.Action.CONSUME_ORDER).apply {
                        type.withValue(ChannelNames.ofChannel(payChannel))
                        if (consumeResult is Resource.Success) {
                            result.withValue(CommonEventValue.Result.SUCCESS)
                        } else {
                            result.withValue(CommonEventValue.Result.FAILED)
                            if (consumeResult is Resource.Failure) code.withValue(consumeResult.error.serverCode)
                        }
                        externalOrderId.withValue(purchaseItem.orderId)
                        id.withValue(purchaseItem.orderId)
                        source.withValue(1)
                    }.report()
                    return@next
                }

                // getRechargeList is called only to fill productList, and its returned list is not
                // used. If loading fails, the cache stays empty and the next item tries again.
                if (productList.isNullOrEmpty()) {
                    val productListRsp = getRechargeList(payChannel)
                    if (productListRsp !is Resource.Success) {
                        return@next
                    }
                }

                // Matching compares the store product id with skuId. A purchase for a product
                // missing from the merged list is skipped without any statistic.
                val payProduct = productList?.firstOrNull { it.skuId == purchaseItem.productId }
                if (payProduct == null) {
                    return@next
                } else {
                    // Unlike buyProduct, this order request carries no price or currency code.
                    val createOrderResult = walletHttpService.createOrder(
                        PayOrderRequest(
                            productId = payProduct.productId.toString(),
                            orderProductType = payProduct.productType,
                            channel = payProduct.channel
                        )
                    ).toResource()
                    logResult(TAG, "createOrder", createOrderResult)
                    if (createOrderResult !is Resource.Success) {
                        PayStatEvent(PayStatEvent.Action.CREATE_ORDER).apply {
                            type.withValue(ChannelNames.nameOf(payProduct.channel))
                            result.withValue(CommonEventValue.Result.FAILED)
                            if (createOrderResult is Resource.Failure) code.withValue(createOrderResult.error.serverCode)
                            source.withValue(1)
                        }.report()
                        return@next
                    }
                    // A successful response without an inner order id is reported with code 1005,
                    // the same code buyProduct uses.
                    val createOrderId = createOrderResult.data.data?.innerOrderId
                    if (createOrderId.isNullOrEmpty()) {
                        PayStatEvent(PayStatEvent.Action.CREATE_ORDER).apply {
                            type.withValue(ChannelNames.nameOf(payProduct.channel))
                            result.withValue(CommonEventValue.Result.FAILED)
                            code.withValue(1005)
                            source.withValue(1)
                        }.report()
                        return@next
                    }
                    PayStatEvent(PayStatEvent.Action.CREATE_ORDER).apply {
                        type.withValue(ChannelNames.nameOf(payProduct.channel))
                        result.withValue(CommonEventValue.Result.SUCCESS)
                        this.transactionId.withValue(createOrderId)
                    }.report()
                    // The result is not checked here, because onPurchasedResult reports its own
                    // verify and consume events.
                    onPurchasedResult(payProduct, purchaseItem, createOrderId, actionSource = 1)
                }
            }
        }
    }

    /**
     * Looks up the store SKU, creates or reuses an inner order id, launches the store purchase
     * flow on the activity, then verifies and consumes through onPurchasedResult. A non-null
     * paramTransactionId skips createOrder and is used as the order id. A failed SKU lookup,
     * failed order creation, empty order id or unknown channel each returns a Failure before the
     * purchase flow starts.
     */
    override suspend fun buyProduct(activity: Activity, goods: ProductInfo, paramTransactionId: String?): Resource<Any> {
        val querySkuResult = querySku(goods)
        val sku = when (querySkuResult) {
            is Resource.Failure -> {
                return querySkuResult
            }
            is Resource.Success -> {
                querySkuResult.data
            }
        }
        // Products without a currency take their price and currency from the store detail, using
        // the same micros-to-hundredths division as mergeSkuDetails.
        if (goods.isCurrencyMissing) {
            goods.priceAmountCents = sku.priceAmountMicros / 10000
            goods.priceCurrencyCode = sku.priceCurrencyCode
        }
        val createOrderId = if (paramTransactionId != null) {
            paramTransactionId
        } else {
            // Hundredths become an amount rounded to two places, so 199 becomes 1.99.
            // Locale.ENGLISH keeps a dot as the decimal separator. A locale that writes 1,99 would
            // make toFloatOrNull return null, and the order would be sent without a price.
            val newPrice = goods.priceAmountCents.toFloat() / 100
            val priceString = String.format(Locale.ENGLISH, "%.2f", newPrice).toFloatOrNull()
            val response = walletHttpService.createOrder(
                PayOrderRequest(
                    productId = goods.productId.toString(),
                    orderProductType = goods.productType,
                    channel = goods.channel,
                    currencyCode = goods.priceCurrencyCode,
                    price = priceString
                )
            ).toResource()
            logResult(TAG, "createOrder", response)
            when (response) {
                is Resource.Success -> {
                    // A null inner order id falls through to the emptiness check below, which
                    // reports it and returns a failure.
                    response.data.data?.innerOrderId
                }
                is Resource.Failure -> {
                    PayStatEvent(PayStatEvent.Action.CREATE_ORDER).apply {
                        type.withValue(ChannelNames.nameOf(goods.channel))
                        result.withValue(CommonEventValue.Result.FAILED)
                        code.withValue(response.error.serverCode)
                        source.withValue(0)
                    }.report()
                    return Resource.Failure(PayError(1004))
                }
            }
        }
        // Also catches an empty paramTransactionId, which is reported and returned as
        // PayError(1005), the same as a missing server id.
        if (createOrderId.isNullOrEmpty()) {
            PayStatEvent(PayStatEvent.Action.CREATE_ORDER).apply {
                type.withValue(ChannelNames.nameOf(goods.channel))
                result.withValue(CommonEventValue.Result.FAILED)
                code.withValue(1005)
                source.withValue(0)
            }.report()
            return Resource.Failure(PayError(1005))
        }
        PayStatEvent(PayStatEvent.Action.CREATE_ORDER).apply {
            type.withValue(ChannelNames.nameOf(goods.channel))
            result.withValue(CommonEventValue.Result.SUCCESS)
            this.transactionId.withValue(createOrderId)
            source.withValue(0)
        }.report()
        val payChannel = PayChannel.fromChannel(goods.channel) ?: return Resource.Failure(PayChannelUnKnowError())
        // Only the first purchase in the returned list is examined. A code of 0 is handled as the
        // normal outcome of the flow.
        val purchaseResult = getChannelService(payChannel).launchPaymentFlow(activity, sku)
        val purchase = purchaseResult.data?.list?.getOrNull(0)
        if (purchaseResult.code == 0) {
            // An item that is already owned returns PayError(1012) with no verification and no
            // statistic.
            if (purchase != null && purchase.isAlreadyOwned) {
                // 已经购买过
                return Resource.Failure(PayError(1012))
            }
            if (purchase != null && purchase.isPurchased) {
                PayStatEvent(PayStatEvent.Action.PAY).apply {
                    type.withValue(ChannelNames.nameOf(goods.channel))
                    result.withValue(CommonEventValue.Result.SUCCESS)
                    this.transactionId.withValue(createOrderId)
                    externalOrderId.withValue(purchase.orderId)
                    id.withValue(purchase.orderId)
                }.report()
                return onPurchasedResult(goods, purchase, createOrderId, actionSource = 0)
            }
        } else if (purchase != null && purchase.isPurchased) {
            // A non-zero code that comes with a purchased item is still verified and consumed, but
            // no PAY success event is reported for it.
            return onPurchasedResult(goods, purchase, createOrderId, actionSource = 0)
        }
        // Reached when no purchased or already-owned item came back. With code 0 the failure is
        // reported and returned as 1006. Any other code passes the channel's own code through, so
        // code 7 gives PayError(7).
        PayStatEvent(PayStatEvent.Action.PAY).apply {
            type.withValue(ChannelNames.nameOf(goods.channel))
            result.withValue(CommonEventValue.Result.FAILED)
            this.transactionId.withValue(createOrderId)
            externalOrderId.withValue(purchase?.orderId)
            id.withValue(purchase?.orderId)
            code.withValue(if (purchaseResult.code == 0) 1006 else purchaseResult.code)
            if (purchaseResult.code != 0) {
                op.withValue(if (purchase?.isPurchased == true) "purchased" else "")
            }
        }.report()
        return Resource.Failure(PayError(if (purchaseResult.code == 0) 1006 else purchaseResult.code))
    }

    /**
     * The first successful result is cached in lowestRechargeMoney and returned on later calls
     * without any network call.
     */
    override suspend fun queryLowestRechargeMoney(): Resource<String> {
        val lowestRechargeStr = lowestRechargeMoney
        if (lowestRechargeStr != null) {
            return Resource.Success(lowestRechargeStr)
        }
        // A non-null cached productList is used as it is, even when empty. An empty list yields
        // RechargeListEmptyError without reloading.
        var products = productList
        if (products == null) {
            // do/while(false) runs setup and loading once and lets either
            // step leave early with its error.
            setup@ do {
                getChannelService(PayChannel.Google).setup().let {
                    if (it is Resource.Failure) {
                        return Resource.Failure(it.error)
                    }
                }
                getRechargeList(PayChannel.Google).let {
                    when (it) {
                        is Resource.Failure -> {
                            return Resource.Failure(it.error)
                        }
                        is Resource.Success -> {
                            products = it.data.toMutableList()
                        }
                    }
                }
            } while (false)
        }
        // Only coin products count, and the cheapest by priceAmountCents is chosen. It is
        // formatted with grouping and two decimals, followed by the currency code, so 123456 and
        // USD give "1,234.56 USD".
        products?.filter { it.productType == ProductType.Coin.type }?.sortedWith { o1, o2 ->
            o1.priceAmountCents.compareTo(o2.priceAmountCents)
        }?.getOrNull(0)?.let { product ->
            val lowestRechargeMoney = String.format(Locale.ENGLISH, "%,.2f %s", product.priceAmountCents.toFloat() / 100, product.priceCurrencyCode)
            this.lowestRechargeMoney = lowestRechargeMoney
            return Resource.Success(lowestRechargeMoney)
        }
        // Reached when the list holds no coin product.
        return Resource.Failure(RechargeListEmptyError())
    }

    /**
     * Forwards every activity result to the Google channel service, whatever its request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        getChannelService(PayChannel.Google).onActivityResult(requestCode, resultCode, data)
    }
}
