/*
 * Share panel contract that takes a nullable result callback and shows itself through a
 * FragmentManager.
 */
package share

import androidx.fragment.app.FragmentManager

import com.lanlatix.frame.share.ShareCallback

// 分享面板接口，带分享结果回调
interface ShareSheet {
    // 设置结果监听器
    fun setShareCallBack(callback: ShareCallback?)

    fun show(fragmentManager: FragmentManager)
}
