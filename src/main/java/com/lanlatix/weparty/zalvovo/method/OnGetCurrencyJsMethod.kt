/*
 * Answers onGetCurrency with the wallet balance for the requested currency type. The lookup runs
 * in a new coroutine on Dispatcher.UI, so handle returns before the reply. Each branch echoes the
 * requested type.
 */
package com.lanlatix.weparty.zalvovo.method

import callback.JsCallback
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.weparty.module.wallet.WalletModule
import com.lanlatix.weparty.module.wallet.data.Currency
import app.common.Result2
import handler.BridgeHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OnGetCurrencyJsMethod() : BridgeHandler<CurrencyReq, CurrencyRes> {

    val name = "onGetCurrency"

    override val type: String get() = name

    override fun handle(data: CurrencyReq, callback: JsCallback<CurrencyRes>?) {
        CoroutineScope(Dispatcher.UI).launch {
            // toByte() narrows the Int, so 257 becomes 1 before the lookup.
            val type = Currency.fromValue(data.type.toByte())
            // An unknown type answers count 0 instead of an error.
            if (type == null) {
                callback?.resolve(CurrencyRes(0, data.type))
            } else {
                when (val balance = WalletModule.queryBalance(type)) {
                    is Result2.Success -> {
                        callback?.resolve(CurrencyRes(balance.data, data.type))
                    }
                    is Result2.Failure -> {
                        // A failed query also reports count 0.
                        callback?.resolve(CurrencyRes(0, data.type))
                    }
                }
            }
        }
    }
}
