/*
 * Routes share requests to per-channel handlers and builds Firebase Dynamic Links for sharing.
 * Each share method first asks the package manager whether an installed app handles ACTION_SEND
 * for the content type, and reports failure code 1 if none does. Otherwise it creates a fresh
 * handler, starts the share and keeps a weak reference to that handler, so onActivityResult
 * reaches the most recent one. Link generation builds a long link as a fallback and then tries to
 * shorten it within five seconds. The companion's mutable delegate supplies the domain, prefix and
 * iOS values, and it is read each time a link is built.
 */
package com.lanlatix.frame.share

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.common.Result2
import app.log.Logger2
import com.lanlatix.frame.frame.BaseFrame
import com.lanlatix.frame.frame.FrameEvent
import com.lanlatix.frame.share.channel.FacebookShareChannel
import com.lanlatix.frame.share.channel.IntentShareChannel
import com.lanlatix.frame.share.channel.ShareChannelHandler
import com.lanlatix.frame.share.data.DynamicLinkType
import com.lanlatix.frame.share.data.ShareChannel
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.AppVersionHelper
import com.google.android.gms.tasks.OnFailureListener
import com.google.firebase.dynamiclinks.ktx.androidParameters
import com.google.firebase.dynamiclinks.ktx.dynamicLink
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.dynamiclinks.ktx.googleAnalyticsParameters
import com.google.firebase.dynamiclinks.ktx.iosParameters
import com.google.firebase.dynamiclinks.ktx.shortLinkAsync
import com.google.firebase.dynamiclinks.ktx.socialMetaTagParameters
import com.google.firebase.ktx.Firebase
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class ShareManager : BaseFrame<FrameEvent>(), ShareService {

    /**
     * Holds only the handler of the latest share, and only weakly. If it has been collected, get()
     * returns null and activity results are dropped.
     */
    private var activeChannel: WeakReference<ShareChannelHandler>? = null

    override fun handleShareResult(intent: Intent?, callback: ShareUriCallback) {
        if (intent == null) {
            callback.onUriResult(null)
            return
        }
        // When Firebase resolves no dynamic link or the lookup fails, the callback gets the
        // intent's raw data URI instead, which may itself be null.
        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener {
                if (it != null) {
                    Logger2.info(TAG, "getDynamicLink, deeplink:${it.link}")
                    callback.onUriResult(it.link)
                } else {
                    Logger2.warn(TAG, "getDynamicLink, null")
                    val uri = intent.data
                    callback.onUriResult(uri)
                }
            }
            .addOnFailureListener {
                Logger2.warn(TAG, "handleDynamicLinkIntent, getDynamicLink failed, e:${it}")
                val uri = intent.data
                callback.onUriResult(uri)
            }
    }

    override fun shareLocalImage(
        activity: Activity,
        channel: ShareChannel,
        localPath: String,
        text: String,
        callback: ShareCallback
    ) {
        // The check runs before a handler is created, so an unavailable channel never replaces
        // activeChannel.
        if (!isChannelAvailable(channel, "image/*")) {
            callback.onShareFailed(channel, 1)
            return
        }
        val channelHandler = createChannel(channel)
        channelHandler.shareLocalImage(activity, localPath, text, callback)
        // This assignment replaces any earlier handler, so results for an older share that is
        // still pending are no longer forwarded.
        activeChannel = WeakReference(channelHandler)
    }

    override fun shareLink(activity: Activity, channel: ShareChannel, link: String, callback: ShareCallback) {
        if (!isChannelAvailable(channel, "text/plain")) {
            callback.onShareFailed(channel, 1)
            return
        }
        val channelHandler = createChannel(channel)
        channelHandler.shareLink(activity, link, callback)
        activeChannel = WeakReference(channelHandler)
    }

    override fun shareImageUrl(
        activity: Activity,
        channel: ShareChannel,
        imageUrl: String,
        text: String,
        callback: ShareCallback
    ) {
        if (!isChannelAvailable(channel, "image/*")) {
            callback.onShareFailed(channel, 1)
            return
        }
        val channelHandler = createChannel(channel)
        channelHandler.shareImageText(activity, imageUrl, text, callback)
        activeChannel = WeakReference(channelHandler)
    }

    override fun generalShareLinkAsync(
        activity: Activity,
        source: String,
        deeplink: String,
        metaTitle: String,
        metaDesc: String,
        metaImageUrl: String,
        minVersion: Int,
        dynamicLinkType: DynamicLinkType,
        callback: (String) -> Unit
    ) {
        // The callback runs inside this coroutine. An empty string stands for a failed result.
        launch {
            val linkResult = generalShareLink(activity, source, deeplink, metaTitle, metaDesc, metaImageUrl, minVersion, dynamicLinkType)
            when (linkResult) {
                is Result2.Failure -> callback.invoke("")
                is Result2.Success -> callback.invoke(linkResult.data)
            }
        }
    }

    /**
     * On failure this resumes with the long link, so the caller still gets a usable URL. The
     * isActive check skips resuming once the timeout has cancelled the coroutine.
     */
    class DefaultLinkFailureListener(
        private val continuation: Continuation<Result2<String>>,
        private val defaultLink: String
    ) : OnFailureListener {
        override fun onFailure(e: Exception) {
            if (continuation.context.isActive) {
                continuation.resume(Result2.Success(defaultLink))
            }
        }
    }

    override suspend fun generalShareLink(
        activity: Activity,
        source: String,
        deeplink: String,
        metaTitle: String,
        metaDesc: String,
        metaImageUrl: String,
        minVersion: Int,
        dynamicLinkType: DynamicLinkType
    ): Result2<String> {
        val domain = "https://${delegate.getPackageName()}"
        val link = Uri.parse(domain)
            .buildUpon()
            .appendQueryParameter("link", deeplink)
            .build()
        val linkPrefix = delegate.buildLink(dynamicLinkType)
        // This long form is built locally without a network call. Unlike the short-link request,
        // it carries no social meta tags and no minimum version.
        val dynamicLink = Firebase.dynamicLinks.dynamicLink {
            this.link = link
            domainUriPrefix = linkPrefix
            androidParameters(AppUtil.appContext.packageName) { }
            iosParameters(delegate.getScheme()) { appStoreId = delegate.getPath() }
            googleAnalyticsParameters { this.source = source }
        }
        val defaultLink = dynamicLink.uri.toString()
        var finalLink: Result2<String>? = null
        // After 5000 ms the suspension is cancelled and finalLink stays null. Because the
        // listeners are scoped to the activity, they are removed if the activity stops, and then
        // only this timeout ends the wait.
        withTimeoutOrNull(5000) {
            finalLink = suspendCancellableCoroutine<Result2<String>> { continuation ->
                Firebase.dynamicLinks.shortLinkAsync {
                    this.link = link
                    domainUriPrefix = delegate.buildLink(dynamicLinkType)
                    androidParameters(AppUtil.appContext.packageName) {
                        minimumVersion = minVersion
                    }
                    iosParameters(delegate.getScheme()) { appStoreId = delegate.getPath() }
                    socialMetaTagParameters {
                        title = metaTitle
                        description = metaDesc
                        imageUrl = Uri.parse(metaImageUrl)
                    }
                    googleAnalyticsParameters { this.source = source }
                }.addOnSuccessListener(activity) { shortDynamicLink ->
                    if (continuation.context.isActive) {
                        // This guards against resuming a continuation that the timeout has already
                        // cancelled.
                        continuation.resume(Result2.Success(shortDynamicLink.shortLink.toString()))
                    }
                }.addOnFailureListener(activity, DefaultLinkFailureListener(continuation, defaultLink))
            }
        }
        // This falls back to the long link when shortening timed out.
        return finalLink ?: Result2.Success(defaultLink)
    }

    @SuppressLint("QueryPermissionsNeeded")
    fun isChannelAvailable(channel: ShareChannel, contentType: String): Boolean {
        // 若 packageName 为空白字符串，则直接默认分享渠道可用，不做判断
        val packageName = channel.packageName
        if (packageName.isBlank()) {
            return true
        }
        // The check only considers apps that can receive ACTION_SEND with the given MIME type.
        // Other intent actions are not checked.
        val shareIntent = Intent(Intent.ACTION_SEND).setType(contentType)
        val resolveInfoList =
            AppUtil.appContext.packageManager.queryIntentActivities(shareIntent, 0)
        // A null or empty result falls through to false.
        if (!resolveInfoList.isNullOrEmpty()) {
            for (resolveInfo in resolveInfoList) {
                val info = resolveInfo.activityInfo.packageName
                // The match is a prefix match, and only the installed name is lowercased. For
                // example, "com.example.app.lite" matches the channel "com.example.app". A channel
                // name containing uppercase letters can never match.
                if (info.lowercase(Locale.ENGLISH).startsWith(packageName)) {
                    return true
                }
            }
        }
        return false
    }

    fun createChannel(channel: ShareChannel): ShareChannelHandler {
        return when (channel) {
            // Only FB gets a dedicated handler. Every other channel, including one with a blank
            // package name, goes through the generic intent handler built from the enum value.
            ShareChannel.FB -> FacebookShareChannel()
            else -> IntentShareChannel(channel)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are not filtered by request code here. The handler is expected to ignore codes
        // that are not its own.
        activeChannel?.get()?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        private const val TAG = "tag_share"

        /**
         * This is shared by all instances and read at call time, so replacing it affects every
         * later link build.
         */
        var delegate: ShareConfig = DefaultShareConfig()
    }
}
