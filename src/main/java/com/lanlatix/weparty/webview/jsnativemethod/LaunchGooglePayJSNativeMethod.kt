/*
 * Handles the launchGooglePay bridge call by building a Google-channel product from the page's
 * data and running the wallet payment flow on a background pool. It then shows a toast with the
 * outcome and resolves the page's callback with a success flag. When there is no hosting activity,
 * handle returns at once and the callback is never called.
 */
package com.lanlatix.weparty.webview.jsnativemethod

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.weparty.webview.WebViewController as WebViewScrollHost
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.wallet.WalletModule as WalletDialogHelper
import com.lanlatix.weparty.wallet.data.PayChannel
import callback.JsCallback
import handler.BridgeHandler as JsNativeMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.pay.data.ProductInfo
import app.common.Result2
import toast.ToastUtil

class LaunchGooglePayJSNativeMethod(
    private val webView: WebViewScrollHost
) : JsNativeMethod<LaunchGooglePayData, LaunchGooglePayRes> {

    override val type: String = "launchGooglePay"

    override fun handle(data: LaunchGooglePayData, callback: JsCallback<LaunchGooglePayRes>?) {
        val activity = webView.getWebViewCallback()?.getActivity() ?: return

        CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL).launch {
            // The page's name is used as the SKU id, and its price is used as the amount in cents.
            val productInfo = ProductInfo(
                productId = data.productId,
                skuId = data.name,
                priceAmountCents = data.price,
                channel = PayChannel.Google.value
            )
            when (val ret =  WalletDialogHelper.pay(activity, productInfo, data.orderId)) {
                is Result2.Success -> {
                    ToastUtil.showToast(R.string.common_buy_success)
                    callback?.resolve(LaunchGooglePayRes(true))
                }

                is Result2.Failure -> {
                    ToastUtil.showToast(R.string.common_failed)
                    // A failed payment still resolves instead of calling onError, so the page
                    // tells the two outcomes apart only by the boolean.
                    callback?.resolve(LaunchGooglePayRes(false))
                }
            }
        }
    }

}
