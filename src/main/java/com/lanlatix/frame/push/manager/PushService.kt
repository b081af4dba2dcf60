/*
 * Implements PushManager as a BaseFrame and delegates message handling, login checks and token
 * changes to a TokenSource set through setServiceConfig. The calls that depend on the TokenSource
 * do nothing while it is null. Token reports run in a coroutine against the PushReportApi service,
 * either for a token passed in directly or for one fetched from FirebaseMessaging through a
 * Callback.
 */
package com.lanlatix.frame.push.manager

import android.content.Intent
import app.common.callback.Callback
import app.log.Logger2
import app.push.PushMessage
import app.push.RegisterTokenReq
import app.session.token.TokenSource
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.frame.FrameEvent
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.launch
import push.PushReportApi

class PushService : BaseFrame<FrameEvent>(), PushManager {

    private var serviceConfig: TokenSource? = null

    /**
     * Resolved once, on first use: if it is read while serviceConfig is still null, it stays null
     * for the life of this instance, so setServiceConfig must run before any report.
     */
    private val pushHttpService by lazy {
        serviceConfig?.getApi()?.getService(PushReportApi::class.java)
    }

    override fun handlePushMessage(pushMessage: PushMessage) {
        serviceConfig?.addObserver(pushMessage)
    }

    override fun reportToken(token: String) {
        // Reports only for a logged-in session; a null serviceConfig counts as logged out.
        if (serviceConfig?.isLoggedIn() != true) return
        launch {
            pushHttpService?.reportDeviceToken(RegisterTokenReq(token))
        }
    }

    override fun getPushTokenAndReport() {
        fetchFcmToken(object : Callback {
            override fun onCancel() {}
            override fun onMessage(msg: String) {
                // An empty message, which is how onFcmTokenTask passes on a null token, sends no
                // report.
                if (msg.isNullOrEmpty()) return
                launch {
                    pushHttpService?.reportDeviceToken(RegisterTokenReq(msg))
                }
            }
        })
    }

    override fun parsePushMessage(intent: Intent): PushMessage? {
        val pushId = intent.getLongExtra("push_id", -1L)
        val msgType = intent.getLongExtra("msgtype", -1L)
        // A missing extra defaults to -1 and the Intent is not treated as a push; for example,
        // push_id 7 with no msgtype returns null.
        if (pushId < 0 || msgType < 0) return null
        val deeplink = intent.getStringExtra("deeplink")
        val pushMessage = PushMessage(
            pushId = pushId,
            messageType = msgType,
            pushTitle = null,
            pushContent = null,
            deeplink = deeplink
        )
        return pushMessage
    }

    override fun setServiceConfig(serviceConfig: TokenSource) {
        this.serviceConfig = serviceConfig
    }

    fun fetchFcmToken(listener: Callback) {
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener { task -> onFcmTokenTask(listener, task) }
    }

    private fun onFcmTokenTask(listener: Callback, task: Task<String>) {
        // A failure is logged and ends in onCancel. onMessage runs only on success; a null token
        // is passed on as empty.
        if (!task.isSuccessful) {
            Logger2.i(
                "tag_push", "Fetching FCM registration token failed",
                task.exception
            )
            listener.onCancel()
            return
        }
        val token: String? = task.result
        listener.onMessage(token.orEmpty())
    }

    override fun onNewToken(token: String) {
        serviceConfig?.onNewToken(token)
    }
}
