/*
 * Supplies the router configuration: fixed route strings, the URL of the top web page, whether any
 * name in AppUtil.activityClassNames starts with MainActivity's class name, push click reporting,
 * route ids taken from push messages, and share-link unwrapping for incoming intents. resolveUri
 * hands the intent to the share manager, whose result comes back through ShareLinkCallback and
 * then goes to the caller's callback.
 */
package app.route

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.lanlatix.frame.push.manager.pushService
import com.lanlatix.frame.router.manager.RouterConfig
import com.lanlatix.frame.share.ShareUriCallback
import com.lanlatix.frame.share.getShareManager
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.weparty.MainActivity
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.push.PushStatEvent
import com.lanlatix.weparty.webview.host.WebViewHost

class AppRouteHandler : RouterConfig {

    private class ShareLinkCallback(
        private val intent: Intent,
        private val callback: (Uri?) -> Unit
    ) : ShareUriCallback {
        override fun onUriResult(uri: Uri?) {
            val scheme = uri?.scheme.orEmpty()
            val host = uri?.host.orEmpty()
            val finalUri = when {
                scheme.startsWith("http") && host == "share.sample-app.example" -> uri?.let {
                    // 应用内shareLink分享链接：实际跳转地址在link参数中
                    val link = it.getQueryParameter("link")
                    if (link != null) {
                        Uri.parse(link)
                    } else {
                        null
                    }
                }
                else -> intent.data
            }
            callback(finalUri)
        }
    }

    override fun getSource(): String {
        return "key_dispatch_path"
    }

    override fun getScheme(): String {
        return "/splash" // 进启动页的路由映射
    }

    override fun getHost(): String {
        val activity = AppUtil.getTopActivity() ?: return ""
        // Empty when there is no top Activity, when it is not a WebViewHost, or when its url() is
        // null.
        return if (activity is WebViewHost) (activity as WebViewHost).url() ?: "" else ""
    }

    override fun getQuery(): String {
        return "/room"
    }

    override fun getFallbackUrl(): String {
        return "/main"
    }

    override fun getPath(): String {
        return "https://web.sample-app.example/web/app-auth/apple"
    }

    override fun isEnabled(): Boolean {
        for (name in AppUtil.activityClassNames) {
            // This is a prefix match, so class names that begin with MainActivity's name also
            // count.
            if (name.startsWith(MainActivity::class.java.name)) {
                return true
            }
        }
        return false
    }

    override fun getTopActivity(): Activity? {
        return AppUtil.getTopActivity()
    }

    override fun handleIntent(intent: Intent) {
        // Intents that are not parsed as push messages are ignored, so nothing is reported for
        // them.
        val msg = pushService.parsePushMessage(intent) ?: return
        PushStatEvent(PushStatEvent.Action.CLICK).run {
            pushIdKey.setValue(msg.pushId.toString())
            typeKey.setValue(msg.messageType.toString())
            report()
        }
    }

    override fun getRouteId(intent: Intent): Long? {
        val pushMessage = pushService.parsePushMessage(intent)
        // Null when the intent holds no push message.
        return pushMessage?.messageType
    }

    override fun resolveUri(intent: Intent, callback: (Uri?) -> Unit) {
        val listener = ShareLinkCallback(intent, callback)
        getShareManager().handleShareResult(intent, listener)
    }

    override fun isDebug(): Boolean {
        return AccountModule.isLoggedIn()
    }
}
