package com.lanlatix.weparty.webview.jsnativemethod

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.webview.WebViewScrollHost
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.wallet.WalletModule as WalletDialogHelper
import com.lanlatix.weparty.wallet.data.PayChannel
import jscallback.JsCallback
import jsmethod.JsNativeMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import product.ProductInfo
import resource.Resource as Resource2
import toast.ToastUtil

class LaunchGooglePayJSNativeMethod(
    private val webView: WebViewScrollHost
) : JsNativeMethod<LaunchGooglePayData, LaunchGooglePayRes> {

    override val name: String = "launchGooglePay"

    override fun handleMethodCall(data: LaunchGooglePayData, callback: JsCallback<LaunchGooglePayRes>?) {
        // With no activity the method returns without ever invoking the callback, so the page gets
        // no reply.
        val activity = webView.webViewCallback?.activity ?: return

        // This scope is detached from the web view's lifecycle, so the payment continues even if
        // the page closes.
        CoroutineScope(SupervisorJob() + Dispatcher.io).launch {
            val productInfo = ProductInfo(
                data.name,
                data.price,
                productId = data.productId,
                channel = PayChannel.Google.value
            )
            when (val ret =  WalletDialogHelper.pay(activity, productInfo, data.orderId)) {
                is Resource2.Success -> {
                    ToastUtil.showToast(R.string.common_buy_success)
                    callback?.onSuccess(LaunchGooglePayRes(true))
                }

                is Resource2.Failure -> {
                    ToastUtil.showToast(R.string.common_failed)
                    // A failed payment still answers through onSuccess, with false, so the page
                    // must check the flag.
                    callback?.onSuccess(LaunchGooglePayRes(false))
                }
            }
        }
    }

}
