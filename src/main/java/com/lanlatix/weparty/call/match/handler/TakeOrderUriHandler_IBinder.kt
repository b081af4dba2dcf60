/*
 * Fills a TakeOrderUriHandler from its intent. orderId takes "order_id" whenever an intent exists.
 * userType takes the int "user_type", else that extra's string parsed, else its old value.
 */
package com.lanlatix.weparty.call.match.handler

import com.lanlatix.frame.router.Binder

class TakeOrderUriHandler_IBinder : Binder {
	override fun bind(target: Any) {
		val handler = target as TakeOrderUriHandler
		handler.orderId = if (handler.getIntent() == null) handler.orderId else handler.getIntent()?.getStringExtra("order_id")
handler.userType = handler.getIntent()?.getIntExtra("user_type", handler.getIntent()?.getStringExtra("user_type")?.toIntOrNull() ?: handler.userType) ?: handler.userType
	}
}
