/*
 * Keeps a running call alive in the background by promoting this Service to the foreground with a
 * call notification. The companion's start and stop helpers send intents from the application
 * context, but only below API 31; on newer levels they just log and return. onStartCommand passes
 * the intent to handleIntent. handleIntent stops the service when the call manager reports no
 * entered call. Otherwise, for the keep-foreground action, it posts the notification through
 * startForeground. The channel is registered before each notification is built, and tapping the
 * notification opens CallActivity.
 */
package com.lanlatix.weparty.call.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.call.CallActivity
import com.lanlatix.weparty.call.R
import com.lanlatix.weparty.call.manager.getCallManager
import log.Logger

class KeepForegroundService : Service() {

    companion object {
        /**
         * Fixed ID for the foreground notification, so a repeated startForeground replaces the
         * same notification instead of adding another.
         */
        private const val NOTIFICATION_ID = 1248671698

        /**
         * 创建前台服务
         */
        fun startKeepCallForeground() {
            Logger.i("KeepForegroundService", "startKeepCallForeground, keep call alive")
            // On Android 12 (S) and later nothing is started from here; the method only logs and
            // returns.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) return
            try {
                AppUtil.appContext.let {
                    val intent = Intent(it, KeepForegroundService::class.java)
                    // This action must match the branch in handleIntent, which is the only path
                    // that calls startForeground.
                    intent.action = "com.wenext.wyaklite.KeepForeground"
                    it.startService(intent)
                }
            } catch (e: Exception) {
                Logger.e("KeepForegroundService", "startKeepCallForeground, e:", e)
            }
        }

        fun stopKeepCallForeground() {
            Logger.i("KeepForegroundService", "stopKeepCallForeground")
            // Mirrors the version check in startKeepCallForeground, so on S and later nothing is
            // stopped either.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) return
            try {
                AppUtil.appContext.let {
                    val intent = Intent(it, KeepForegroundService::class.java)
                    // stopService needs no action, because it ends the service whatever intent
                    // started it.
                    it.stopService(intent)
                }
            } catch (e: Exception) {
                Logger.e("KeepForegroundService", "stopKeepCallForeground, e:", e)
            }
        }

        private fun createNotification(): Notification {
            // The channel is registered first because on API 26 and later a notification whose
            // channel ID is not registered is not shown.
            createNotificationChannel()
            return AppUtil.appContext.let { ctx ->
                //FLAG_IMMUTABLE 创建不可变的PendingIntent
                val pendingIntent = PendingIntent.getActivity(ctx, 0,
                                                              Intent(ctx, CallActivity::class.java),
                                                              PendingIntent.FLAG_IMMUTABLE)
                // This channel ID must equal the one registered in createNotificationChannel.
                NotificationCompat.Builder(ctx, "notification.call")
                    .setContentTitle(ResourceUtil.getString(R.string.call_notification_running))
                    .setContentText(ResourceUtil.getString(R.string.call_notification_back))
                    .setSmallIcon(com.lanlatix.weparty.R.drawable.ic_launcher)
                    .setContentIntent(pendingIntent)
                    .setTicker(ResourceUtil.getString(R.string.call_notification_running))
                    .build()
            }
        }

        private fun createNotificationChannel() {
            // Channels exist only from API 26 (O); below that no channel is created, and the
            // builder's channel ID has no effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelName = ResourceUtil.getString(R.string.call_channel_name)
                val channel = NotificationChannel("notification.call",
                                                  channelName, NotificationManager.IMPORTANCE_HIGH)
                channel.description = channelName
                // A null manager is tolerated, and then the channel is simply not created.
                val notificationManager = AppUtil.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                notificationManager?.createNotificationChannel(channel)
            }
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed. Such a restart can
     * deliver a null intent, which handleIntent does not promote to the foreground.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        handleIntent(intent)
        return Service.START_STICKY
    }


    /**
     * Returns true only when a call is entered and the intent carries the keep-foreground action.
     */
    private fun handleIntent(intent: Intent?): Boolean {
        val callInfo = getCallManager().enterCallInfo
        // The call check runs before the intent check, so even a null or unknown intent stops the
        // service once no call is entered.
        if (callInfo == null) {
            // 不在通话中, 清理前台服务
            stopSelf()
            return false
        }
        if (intent == null) {
            return false
        }
        return when (intent.action) {
            "com.wenext.wyaklite.KeepForeground" -> {
                startKeepAliveForeground()
                true
            }
            else -> false
        }
    }

    private fun startKeepAliveForeground() {
        // Checks the call again, so the notification is never posted without an entered call,
        // whoever calls this method.
        val callInfo = getCallManager().enterCallInfo
        if (callInfo == null) {
            Logger.i("KeepForegroundService", "startForegroundForKeepAlive, not in call")
            return
        }
        // 后台通话, 前台服务保活
        startForeground(NOTIFICATION_ID, createNotification())
    }
}
