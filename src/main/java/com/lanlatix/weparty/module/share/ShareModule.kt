/*
 * A singleton facade for the "share" feature that implements IShareService itself. Each interface
 * method first calls installIfNeeded() and then forwards to the service held by BaseDynamicModule,
 * returning the delegate's result unchanged. The object declares no state of its own.
 * emptyService() supplies a fallback that returns fixed defaults.
 */
package com.lanlatix.weparty.module.share

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.common.Result2
import app.socket.ApiResponse
import com.lanlatix.frame.aab.BaseDynamicModule
import com.lanlatix.frame.aab.constant.AABModuleNotInitError
import com.lanlatix.frame.share.data.ShareChannel
import com.lanlatix.weparty.share.data.ShareInfo
import com.lanlatix.frame.share.ShareCallback

/**
 * Share动态功能模块
 */
object ShareModule : BaseDynamicModule<IShareService>(IShareService::class), IShareService {

    /**
     * The fixed feature name that this override hands to BaseDynamicModule.
     */
    override fun getFeatureName(): String = "share"

    override fun shareLink(channel: ShareChannel, link: String) {
        // Every forwarding method calls installIfNeeded() before service. Keep that order when
        // adding methods.
        installIfNeeded()
        service.shareLink(channel, link)
    }

    override fun getChannelStatus(channel: ShareChannel): Int {
        installIfNeeded()
        return service.getChannelStatus(channel)
    }

    override fun getShareUrl(channel: ShareChannel): String {
        installIfNeeded()
        return service.getShareUrl(channel)
    }

    override fun getShareTitle(): String {
        installIfNeeded()
        return service.getShareTitle()
    }

    override fun getShareContent(channel: ShareChannel): String {
        installIfNeeded()
        return service.getShareContent(channel)
    }

    override fun dismissShareDialog() {
        installIfNeeded()
        service.dismissShareDialog()
    }

    override fun shareInvitation(activity: FragmentActivity, invitationCode: String) {
        installIfNeeded()
        service.shareInvitation(activity, invitationCode)
    }

    /**
     * installIfNeeded() runs before the delegate's suspending call, as in the methods that do not
     * suspend.
     */
    override suspend fun fetchShareInfo(): Result2<ApiResponse<ShareInfo>> {
        installIfNeeded()
        return service.fetchShareInfo()
    }

    override fun observeShareResult(owner: LifecycleOwner): ShareCallback? {
        installIfNeeded()
        return service.observeShareResult(owner)
    }

    /**
     * Each call creates a new anonymous object. Its void methods do nothing, and the others return
     * 0, empty strings, null or a failure.
     */
    override fun emptyService(): IShareService {
        return object : IShareService {
            /**
             * This returns null rather than the object itself, so the fallback exposes no
             * underlying service.
             */
            override fun getService(): IShareService? {
                return null
            }

            override fun shareLink(channel: ShareChannel, link: String) {
            }

            override fun getChannelStatus(channel: ShareChannel): Int {
                // Every channel reports status 0 here.
                return 0
            }

            override fun getShareUrl(channel: ShareChannel): String {
                return ""
            }

            override fun getShareTitle(): String {
                return ""
            }

            override fun getShareContent(channel: ShareChannel): String {
                return ""
            }

            override fun dismissShareDialog() {
            }

            override fun shareInvitation(activity: FragmentActivity, invitationCode: String) {
            }

            override suspend fun fetchShareInfo(): Result2<ApiResponse<ShareInfo>> {
                // This is the only method here that reports an error: a Result2.Failure wrapping
                // AABModuleNotInitError rather than an empty success.
                return Result2.Failure(AABModuleNotInitError())
            }

            override fun observeShareResult(owner: LifecycleOwner): ShareCallback? {
                return null
            }

        }
    }
}
