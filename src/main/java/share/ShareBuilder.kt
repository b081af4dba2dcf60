/*
 * Collects share settings through chained setters, each of which stores one value and returns the
 * same builder. show() then fetches the bottom share fragment from the router, packs every setting
 * into its arguments Bundle and attaches the callback. The returned ShareSheet is displayed
 * through its own show(FragmentManager).
 */
package share

import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.lanlatix.frame.router.Router
import com.lanlatix.frame.share.ShareCallback

// ShareBuilder 类：负责构建分享面板
class ShareBuilder {

    private var source: String? = null
    private var callback: ShareCallback? =null
    private var deeplink: String? = null
    private var shareText: String? = null
    private var suffixText: String? = null
    private var imageUrl: String? = null
    private var link: String? = null
    /**
     * Fields that are never set stay null and go into the Bundle as null strings, and inRoom stays
     * false unless set.
     */
    private var inRoom = false

    // 设置分享来源
    fun setSource(source: String): ShareBuilder {
        this.source = source
        return this
    }

    // 设置分享回调
    fun setCallback(callback: ShareCallback): ShareBuilder {
        this.callback = callback
        return this
    }

    // 设置分享深度链接
    fun setDeeplink(deeplink: String): ShareBuilder {
        this.deeplink = deeplink
        return this
    }

    // 设置分享文本
    fun setShareText(text: String): ShareBuilder {
        this.shareText = text
        return this
    }

    // 设置分享文本后缀
    fun setSuffixText(text: String): ShareBuilder {
        this.suffixText = text
        return this
    }

    // 设置分享图片
    fun setImageUrl(url: String): ShareBuilder {
        this.imageUrl = url
        return this
    }

    // 设置分享链接
    fun setLink(shareLink: String): ShareBuilder {
        this.link = shareLink
        return this
    }

    // 设置是否在房间内
    fun setInRoom(inRoom: Boolean): ShareBuilder {
        this.inRoom = inRoom
        return this
    }

    // 创建分享底部弹窗并设置回调，不负责显示
    fun show(): ShareSheet? {
        // If the router returns null, the Bundle is skipped and the method returns null.
        val dialog = Router.getFragment("/share/bottom_share") as DialogFragment?
        if (dialog != null) {
            val args = Bundle()
            args.putString("extra_share_text", shareText)
            args.putString("extra_share_deeplink", deeplink)
            args.putString("extra_share_link", link)
            args.putString("extra_share_source", source)
            args.putString("extra_share_image_url", imageUrl)
            args.putString("extra_share_suffix_text", suffixText)
            args.putBoolean("extra_share_in_room", inRoom)
            dialog.arguments = args
        }
        // If the fragment does not implement ShareSheet, its arguments are still set, but the
        // callback is dropped and null is returned.
        val shareDialog = dialog as? ShareSheet
        shareDialog?.setShareCallBack(callback)
        return shareDialog
    }
}
