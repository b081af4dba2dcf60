/*
 * Reports attribution data and paid orders to the backend. A Firebase app instance ID, fetched
 * through a suspending callback bridge, is posted along with the device ID, the user ID, the
 * package name, the locale and the country code. Paid orders arrive either by push or by a server
 * pull. Each one is posted to the stat dispatcher, switches the profile display mode, and is then
 * marked as reported on the server. Building the instance subscribes the push listener, and the
 * shared firebaseReporting flag makes a new ID report return early while one is already running.
 */
package com.lanlatix.weparty.stat.manager

import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.frame.FrameEvent
import com.lanlatix.frame.network.PushListener
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.frame.util.PhoneUtils
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.module.profile.ProfileModule
import com.lanlatix.weparty.stat.standard.StandardStatDispatcher
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.locale.LocaleManagerHolder
import log.Logger
import app.pay.data.ReportOrderInfo
import api.service.AppReportApi
import app.report.ReportAppIdReq
import app.common.Result2

internal class ServeReportManager : BaseFrame<FrameEvent>(), ServeReportService {

    /**
     * Resolved lazily, so the network service is looked up only when the first request is made.
     */
    private val serveReportHttpService: AppReportApi by lazy {
        App.instance.getNetworkService().getService(AppReportApi::class.java)
    }

    // 是否正在上报firebase id
    var firebaseReporting = AtomicBoolean(false)

    private val payNotifyListener = PaySucceedListener()

    init {
        // Subscribing in init means that building this instance starts handling pay-success
        // pushes.
        App.instance.getNetworkService().subscribeNotify(payNotifyListener)
    }

    private inner class PaySucceedListener : PushListener<ReportOrderInfo>() {
        override fun getUri(): String = "URI_PAY_SUCCEED_NOTIFY"

        override fun isValid(data: ReportOrderInfo?) = data != null

        override fun handle(data: ReportOrderInfo) {
            // Only orders whose userId equals the current sid are reported, and others are
            // ignored.
            if (ProfileModule.getCurrentSid() == data.userId) {
                reportPayOrder(data)
            }
        }
    }

    /**
     * Resumes with the ID, or with null when the task fails or yields null. The isActive checks
     * stop a resume after cancellation or completion.
     */
    private class FirebaseIdCompleteListener(private val continuation: CancellableContinuation<String?>) : OnCompleteListener<String> {
        override fun onComplete(task: Task<String>) {
            if (task.isSuccessful && task.result != null) {
                if (continuation.isActive) {
                    continuation.resume(task.result)
                }
            } else if (continuation.isActive) {
                continuation.resume(null)
            }
        }
    }

    override fun reportFirebaseAppInstanceId() {
        launch {
            if (firebaseReporting.get()) {
                return@launch
            }
            firebaseReporting.set(true)

            // Suspends until the Firebase task completes. A null result releases the flag and
            // sends nothing.
            val firebaseAppInstanceId = getFirebaseAppInstanceId()
            if (firebaseAppInstanceId == null) {
                Logger.w("tag_attribution", "firebaseAppInstanceId is null")
                firebaseReporting.set(false)
                return@launch
            }

            val deviceId = App.instance.getDeviceIdService().getDeviceId()
            // Skips only a guest with no device ID. A logged-in user without a device ID is still
            // reported.
            if (deviceId.isNullOrEmpty() && !AccountModule.isLoggedIn()) {
                // 游客首次进来, 没有获取到deviceId, 此时不需要上报
                firebaseReporting.set(false)
                return@launch
            }
            val result = serveReportHttpService.reportAppId(ReportAppIdReq(
                firebaseAppInstanceId,
                uid = ProfileModule.getCurrentSid().takeIf { it != 0L },
                userDeviceId = deviceId,
                packageName = AppVersionHelper.getPackageName2(),
                systemLang = LocaleManagerHolder.getInstance()?.systemLanguage ?: "",
                countryCode = PhoneUtils.getMobileCountryCode()
            ))
            Logger.i("tag_attribution", "reportFirebaseAppInstanceIdRlt: $result, firebaseAppInstanceId:$firebaseAppInstanceId")
            firebaseReporting.set(false)
        }
    }

    override suspend fun getFirebaseAppInstanceId(): String? {
        // The continuation is handed to the listener, which resumes it when the Firebase task
        // finishes.
        return suspendCancellableCoroutine { continuation ->
            FirebaseAnalytics.getInstance(AppUtil.getAppContext()).appInstanceId.addOnCompleteListener(FirebaseIdCompleteListener(continuation))
        }
    }

    override fun getNeedReportOrdersAndReport() {
        launch {
            val updateOrders = serveReportHttpService.getNeedReportOrders()
            // Non-success results are dropped. Each returned order goes through the same three
            // steps as reportPayOrder.
            if (updateOrders is Result2.Success) {
                updateOrders.data.data?.forEach { order ->
                    StandardStatDispatcher.postOrder(order)
                    ProfileModule.setDisplayMode(FromScene.CHARGE.scene)
                    updateOrderReportStatus(order.orderId)
                }
            }
        }
    }

    /**
     * Posts the order, sets the charge display mode, then starts the status update without waiting
     * for the server.
     */
    fun reportPayOrder(order: ReportOrderInfo) {
        StandardStatDispatcher.postOrder(order)
        ProfileModule.setDisplayMode(FromScene.CHARGE.scene)
        updateOrderReportStatus(order.orderId)
    }

    fun updateOrderReportStatus(orderId: String) {
        launch {
            // The update result is not checked, so a failed update is not retried here.
            serveReportHttpService.updateOrderReportStatus(orderId)
        }
    }

}
