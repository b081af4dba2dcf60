/*
 * Dispatches a link. An http(s) link opens either in a half-screen web panel sized from its
 * aspect_ratio query parameter or in the full-screen web page. A link starting with the app id is
 * sent as a VIEW intent limited to this app's own package. A null context, an empty url or any
 * other scheme does nothing, and any exception is caught and ignored.
 */
package image.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.common.AppConfig
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.ScreenUtil
import webview.fragment.HalfScreenWebBuilder

/**
 * Description: 通用打开链接分发
 */
fun open(context: Context?, url: String?) {
    if (context == null || url.isNullOrEmpty()) return

    try {
        // The "http" prefix check alone also matches https.
        if (url.startsWith("http") || url.startsWith("https")) {
            // 检查是否包含 aspect_ratio 参数
            val uri: Uri = Uri.parse(url)
            val aspectRatioStr: String? = uri.getQueryParameter("aspect_ratio")
            val aspectRatio: Float? = aspectRatioStr?.toFloatOrNull()
            // Half screen needs a FragmentActivity for its fragment manager and a positive ratio.
            // A missing, non-numeric, zero or negative ratio falls back to full screen.
            val activity: FragmentActivity? = context as? FragmentActivity

            //如果需要半屏展示
            if (activity != null && aspectRatio != null && aspectRatio > 0) {
                // 高度 = 宽度 * aspect_ratio
                val height = (ScreenUtil.getScreenWidth() * aspectRatio).toInt()
                val actionExporter = HalfScreenWebBuilder().setHeight(height).showHalfScreen()
                actionExporter?.showUrl(activity.supportFragmentManager, url)
            } else {
                Router.build(context, "/web/full_screen")
                    .putStringExtra("extra_url", url)
                    .navigate()
            }
        } else if (url.startsWith(AppConfig.getAppId())) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Setting the package means only this app's own activities can resolve the link.
            intent.setPackage(context.packageName)
            context.startActivity(intent)
        }
    } catch (e: Exception) {
    }
}
