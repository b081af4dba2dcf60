/*
 * Sends purchase, order, registration and retention events to the Facebook App Events logger.
 * Purchase and order amounts are turned into a BigDecimal plus a Currency, and any exception while
 * doing so is swallowed, so a bad value drops only that event. Registration and retention have no
 * such guard.
 */
package com.lanlatix.weparty.stat.standard

import android.os.Bundle
import app.pay.data.ProductInfo
import app.pay.data.ReportOrderInfo
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.module.profile.ProfileModule
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency

internal object FacebookStandardStatEvent {
    /**
     * Created on first use from the application context, then shared by every method.
     */
    private val logger by lazy { AppEventsLogger.newLogger(AppUtil.getAppContext()) }

    fun logRetention() {
        logger.logEvent("fb_mobile_d2_retention")

        val bundle = Bundle().apply {
            putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "uid")
            putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, "${ProfileModule.getCurrentSid()}")
        }
        logger.logEvent("fb_mobile_add_to_wishlist", bundle)
    }

    fun logPurchase(productInfo: ProductInfo) {
        try {
            // A missing code becomes empty, which Currency.getInstance rejects, so the catch drops
            // the event.
            val currency = productInfo.priceCurrencyCode.orEmpty()
            // Cents become major units, e.g. 499 gives 4.99.
            val amount = productInfo.priceAmountCents / 100.0
            logger.logPurchase(BigDecimal.valueOf(amount), Currency.getInstance(currency))
        } catch (e: Exception) {
            // ignore
        }
    }

    fun logOrder(orderInfo: ReportOrderInfo) {
        try {
            val currency = orderInfo.currency
            // An amount that does not parse is logged as 0.0 rather than skipped.
            val amount = orderInfo.amount.toDoubleOrNull() ?: 0.0
            logger.logPurchase(BigDecimal.valueOf(amount), Currency.getInstance(currency))
        } catch (e: Exception) {
            // ignore
        }
    }

    fun logRegistration(type: String) {
        logger.logEvent(
            AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION,
            Bundle().apply {
                putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, type)
            }
        )
    }
}
