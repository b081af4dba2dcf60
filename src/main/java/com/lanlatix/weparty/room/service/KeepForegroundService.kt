/*
 * Runs a started service that is promoted to a foreground service with a room notification while
 * the user is in a room. Callers use the companion's startKeepRoomForeground and
 * stopKeepRoomForeground. The start call sends an intent with the keep-foreground action to
 * onStartCommand, which passes it to handleKeepAliveIntent. startForeground is called only while
 * getRoomService().roomInfo is non-null. Both companion entry points do nothing on Android 12 and
 * later, and tapping the notification opens RoomActivity.
 */
package com.lanlatix.weparty.room.service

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
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.RoomActivity
import com.lanlatix.weparty.room.sdk.service.getRoomService
import logging.Logger

class KeepForegroundService : Service() {
    /**
     * Binding is not supported, so the service is driven only through startService and
     * stopService.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * @return 启动了前台服务则返回true，否则返回false。
     */
    private fun handleKeepAliveIntent(intent: Intent?): Boolean {
        // 如果不在房间内, 则直接停止此 Service
        if (getRoomService().roomInfo == null) {
            // The room check comes before the intent check, so a null or unrelated intent still
            // stops the service once the user has left the room.
            stopSelf()
            return false
        }
        // With START_STICKY the system may restart the service with a null intent; while still in
        // a room, it then keeps running without calling startForeground.
        intent ?: return false
        if (KEEP_FOREGROUND_ACTION == intent.action) {
            // 启动一个前台服务
            startForegroundForKeepAlive()
            return true
        }
        return false
    }

    /**
     * 将 Service 设置为前台模式
     */
    private fun startForegroundForKeepAlive() {
        // The room is checked again here, and a failed check only logs instead of stopping the
        // service.
        if (getRoomService().roomInfo == null) {
            Logger.d(TAG, "startForegroundForKeepAlive, not in room")
            return
        }
        // Reusing the fixed NOTIFICATION_ID makes repeated start intents replace the same
        // notification.
        startForeground(NOTIFICATION_ID, buildNotification())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        handleKeepAliveIntent(intent)
        return START_STICKY
    }

    companion object {

        private const val TAG = "KeepForegroundService"

        private const val NOTIFICATION_ID = 2079933493

        private const val KEEP_FOREGROUND_ACTION = "com.example.partyapp.KeepForeground"

        private const val ROOM_NOTIFICATION_CHANNEL_ID = "notification.room"

        private fun buildNotification(): Notification {
            createNotificationChannel()

            val context: Context = AppUtil.getAppContext()
            val openActivityIntent = Intent(context, RoomActivity::class.java)
            // Request code 0 with no extras makes every build produce an equivalent PendingIntent.
            val pendingIntent = PendingIntent.getActivity(
                context, 0, openActivityIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
            return with(NotificationCompat.Builder(context, ROOM_NOTIFICATION_CHANNEL_ID)) {

                setContentTitle(ResourceUtil.getString(R.string.room_notification_running))
                setContentText(ResourceUtil.getString(R.string.room_notification_back))
                setSmallIcon(com.lanlatix.weparty.R.drawable.ic_launcher)
                setContentIntent(pendingIntent)
                setTicker(ResourceUtil.getString(R.string.room_notification_running))

                build()
            }
        }

        private fun createNotificationChannel() {
            // 创建NotificationChannel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name: String = ResourceUtil.getString(R.string.room_channel_name)
                // Recreating an existing channel id does not change its importance, so
                // IMPORTANCE_HIGH takes effect only when the channel is first created.
                val importance = NotificationManager.IMPORTANCE_HIGH
                val channel =
                    NotificationChannel(ROOM_NOTIFICATION_CHANNEL_ID, name, importance)
                channel.description = name
                // 将NotificationChannel添加到系统
                val notificationManager: NotificationManager? =
                    AppUtil.getService<NotificationManager>(Context.NOTIFICATION_SERVICE)
                notificationManager?.createNotificationChannel(channel)
            }
        }

        fun startKeepRoomForeground() {
            Logger.d(TAG, "startKeepRoomForeground, keep room alive")
            // On API 31 and above this returns before any intent is sent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return
            }
            // Failures from startService are logged and not rethrown to the caller.
            try {
                val context = AppUtil.getAppContext()
                val intent = Intent(context, KeepForegroundService::class.java)
                intent.action = KEEP_FOREGROUND_ACTION
                context.startService(intent)
            } catch (e: Exception) {
                Logger.e(TAG, "startKeepRoomForeground, e:", e)
            }
        }

        fun stopKeepRoomForeground() {
            Logger.d(TAG, "stopKeepRoomForeground")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                return
            }
            try {
                val context = AppUtil.getAppContext()
                val intent = Intent(context, KeepForegroundService::class.java)
                // stopService targets the service by component, so no action is set; stopping a
                // service that is not running has no effect.
                context.stopService(intent)
            } catch (e: Exception) {
                Logger.e(TAG, "stopKeepRoomForeground, e:", e)
            }
        }
    }
}
