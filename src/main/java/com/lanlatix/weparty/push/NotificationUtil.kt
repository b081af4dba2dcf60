/*
 * Turns push messages into high-priority system notifications that open a deep link through
 * RouterDeepLinkActivity. showPushMessage either posts at once or first downloads a 48dp large
 * icon, and ImageLoadCallback posts once the download succeeds or fails. Posting runs in a
 * coroutine on the UI dispatcher and rounds the bitmap on a worker pool. Every post uses
 * notification id and request code 1002, so a newer push replaces the one already shown. On
 * Android O and later, the message's channel must already exist through createNotificationChannel.
 */
package com.lanlatix.weparty.push

import android.app.ActivityOptions
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.image.listener.BitmapConsumer
import app.push2.PushNotification
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.image.getImageService
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.router.RouterDeepLinkActivity
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.AppVersionHelper
import com.lanlatix.frame.util.BitmapUtil
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import com.lanlatix.weparty.commonui.imageview.CircleDrawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object NotificationUtil {

    /**
     * The given id serves as the channel id, the name and the description. Below Android O there
     * are no channels, so nothing happens.
     */
    fun createNotificationChannel(id: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(id, id, NotificationManager.IMPORTANCE_HIGH)
            channel.description = id
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            val notificationManager =
                AppUtil.getService<NotificationManager>(Context.NOTIFICATION_SERVICE)
            notificationManager?.createNotificationChannel(channel)
        }
    }

    private fun getNotificationIconResId(): Int {
        return R.drawable.notification_ic
    }

    private fun buildIntent(msg: PushNotification): Intent {
        val iconUrl = msg.iconUrl
        // A non-empty iconUrl becomes the intent's URI. A null or empty one falls back to the
        // router's "/main" route with scheme and host added.
        val deeplink = if (!iconUrl.isNullOrEmpty()) iconUrl else Router.addSchemeAndHost("/main")
        val it = Intent().apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            setPackage(AppVersionHelper.getPackageName2())
            setClass(AppUtil.getAppContext(), RouterDeepLinkActivity::class.java)
            // The intent carries createTime under "push_id", expireTime under "msgtype" and the
            // raw iconUrl under "deeplink".
            putExtra("push_id", msg.createTime)
            putExtra("msgtype", msg.expireTime)
            putExtra("deeplink", msg.iconUrl)
            action = Intent.ACTION_VIEW
            data = Uri.parse(deeplink)
        }
        return it
    }

    private fun showInBroadcastNotification(msg: PushNotification, bitmap: Bitmap?) {
        CoroutineScope(Dispatcher.UI).launch {
            // Android 14+ needs an explicit opt-in to start the activity from the background
            val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                PendingIntent.getActivity(
                    AppUtil.getAppContext(),
                    1002,
                    buildIntent(msg),
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                    ActivityOptions.makeBasic().setPendingIntentBackgroundActivityStartMode(
                        ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED,
                    ).toBundle()
                )
            } else {
                // FLAG_ONE_SHOT lets the intent fire once. FLAG_UPDATE_CURRENT replaces the extras
                // of a pending intent that already exists with request code 1002.
                PendingIntent.getActivity(
                    AppUtil.getAppContext(),
                    1002,
                    buildIntent(msg),
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            }
            // A missing title falls back to the app name and missing content to an empty string.
            // The same values feed both the standard and the custom view.
            val title = msg.title ?: ResourceHelper.getString(R.string.app_name)
            val content = msg.content ?: ""
            val builder = NotificationCompat.Builder(AppUtil.getAppContext(), msg.channelId)
                .setSmallIcon(getNotificationIconResId())
                .setContentTitle(title)
                .setContentText(content)
                .setColor(ResourceHelper.getColorForResId(R.color.color_app_main))
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setAutoCancel(true)
                .setTicker(content)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
            // Rounding uses an 8dp corner radius away from the main thread. If toRoundedCorners
            // yields null, as it may for a null bitmap, the launcher icon is drawn as a circle.
            val roundedBitmap = withContext(Dispatcher.WENEXT_THREAD_POOL) {
                BitmapUtil.toRoundedCorners(bitmap, ScreenUtil.dpToPx(8f).toFloat())
                    ?: CircleDrawable.toBitmap(ResourceHelper.getDrawable(R.drawable.ic_launcher))
            }
            // From Android N, a decorated custom view shows the avatar, title and content in the
            // "in_broadcast" group. Older versions only get the bitmap as the large icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val remoteView = RemoteViews(
                    AppVersionHelper.getPackageName2(),
                    R.layout.layout_in_broadcast_notification
                )
                remoteView.setImageViewBitmap(R.id.iv_avatar, roundedBitmap)
                remoteView.setTextViewText(R.id.tv_title, title)
                remoteView.setTextViewText(R.id.tv_content, content)
                builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomContentView(remoteView)
                    .setGroup("in_broadcast")
            } else {
                builder.setLargeIcon(roundedBitmap)
            }
            val notificationManager = NotificationManagerCompat.from(AppUtil.getAppContext())
            // The fixed id 1002 overwrites any notification that is still shown from an earlier
            // push.
            notificationManager.notify(1002, builder.build())
        }
    }

    /**
     * Both outcomes post the notification, so a failed icon download still shows it, only without
     * the downloaded image.
     */
    private class ImageLoadCallback(val msg: PushNotification) : BitmapConsumer {
        override fun onFailure() {
            super.onFailure()
            showInBroadcastNotification(msg, null)
        }

        override fun onNewResult(bitmap: Bitmap) {
            super.onNewResult(bitmap)
            showInBroadcastNotification(msg, bitmap)
        }
    }

    fun showPushMessage(msg: PushNotification) {
        // The message is dropped only when both values are negative. One negative value alone
        // still lets it through.
        if (msg.createTime < 0 && msg.expireTime < 0) return

        // The same pixel size is used for width and height, so the icon URL asks for a square
        // image.
        val size = ScreenUtil.dpToPx(48f)
        val iconUrl = msg.largeIconUrl
        if (iconUrl == null) {
            showInBroadcastNotification(msg, null)
        } else {
            getImageService().getImageUrl(iconUrl, size, size).also {
                getImageService().downloadImage(it, ImageLoadCallback(msg))
            }
        }
    }
}
