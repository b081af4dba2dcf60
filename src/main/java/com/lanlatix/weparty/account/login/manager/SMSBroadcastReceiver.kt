/*
 * Receives SMS Retriever broadcasts and forwards a six-digit code found in the message to the
 * shared login manager. Only the retrieved-SMS action with a success status acts; timeouts and
 * other statuses do nothing.
 */
package com.lanlatix.weparty.account.login.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SMSBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val bundle = intent.extras
            val status = bundle?.get(SmsRetriever.EXTRA_STATUS) as? Status
            when (status?.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // Returns early when the message extra is missing or is not a String.
                    var smsInfo: String? =
                        bundle?.get(SmsRetriever.EXTRA_SMS_MESSAGE) as? String ?: return
                    // Extract the 6-digit verification code from the message
                    smsInfo = Regex("(\\d{6})").find(smsInfo!!)?.value
                    // find keeps the first six consecutive digits, so "Code 1234567" gives
                    // "123456"; no match leaves null and nothing is notified.
                    if (!smsInfo.isNullOrEmpty()) {
                        loginManager.notifyVerifyCode(smsInfo)
                    }
                }
                CommonStatusCodes.TIMEOUT -> {
                    // Waiting for SMS timed out
                }
            }
        }
    }

}
