/*
 * Classifies the device as an emulator, a virtual app or an inorganic install and reports that
 * user type to the server. It also stores and uploads a rebate invitation code, and builds the
 * share dialog for a rebate invite. All background work is launched on this object's own scope, so
 * calls return at once. Network calls share one lazily created HTTP service. Flags kept in
 * ShareLocalService decide whether the invitation report runs, is skipped or waits for login.
 */
package com.lanlatix.weparty.share

import android.net.Uri
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.socket.ApiResponse
import channel.ItemChannelType
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.security.getSecurityService
import com.lanlatix.frame.share.data.ShareChannel
import com.lanlatix.weparty.App
import com.lanlatix.weparty.module.account.AccountModule
import com.lanlatix.weparty.share.data.ShareInfo
import com.lanlatix.weparty.share.data.ShareLinkSource
import com.lanlatix.weparty.share.data.ShareUserType
import com.lanlatix.weparty.share.data.getShareUserInviteImageUrl
import com.lanlatix.weparty.share.datasource.local.ShareLocalService
import com.lanlatix.weparty.share.viewmodel.IShareViewModel
import com.lanlatix.weparty.share.viewmodel.ShareViewModel
import com.lanlatix.weparty.share.viewmodel.ShareViewModelFactory
import dialog.ShareDialogBuilder
import event.UserTypeEvent
import http.ShareHttpService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.Logger
import resource.Resource
import stats.StatsReporter
import app.web.WebUrls

class ShareServiceImpl : ShareService, CoroutineScope {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope or the other launches
     * running on it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatcher.WENEXT_THREAD_POOL)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Created on first use from the app's HTTP client, then reused by both report paths and
     * fetchShareData.
     */
    private val shareHttpService: ShareHttpService by lazy {
        App.getInstance().getHttpClient().createService(ShareHttpService::class.java)
    }

    override fun reportUserType() {
        launch {
            // Flags start false and keep any value set before an exception, so a failure part-way
            // reports only what was already detected.
            var isRunningInEmulator = false
            var isRunningInVirtualApk = false
            var inorganic = false
            val startTime = SystemClock.elapsedRealtime()
            try {
                isRunningInEmulator = getSecurityService().isRunningInEmulator()
                isRunningInVirtualApk = getSecurityService().isRunningInVirtualApk()
                val appsFlyerId = App.getInstance().getIdentifiers().getAppsFlyerId()
                val uid = App.getInstance().getIdentifiers().getUid()

                val event = UserTypeEvent()
                event.appsFlyerId.set(appsFlyerId)
                event.uid.set(uid)
                // The identifier event is sent before the inorganic check, so it still goes out if
                // that check is never reached.
                event.send()
                inorganic = StatsReporter.isInorganic()
            } catch (e: Exception) {
                Logger.i("tag_share", "checkIsInvalidDevice, exception:$e")
            }
            Logger.d("tag_share", "checkIsInvalidDevice cost:${SystemClock.elapsedRealtime() - startTime}")

            // Nothing is sent to the server when all three checks are false.
            if (isRunningInEmulator || isRunningInVirtualApk || inorganic) {
                Logger.i(
                    "tag_share",
                    "reportUserType, isRunningInEmulator:$isRunningInEmulator, isRunningInVirtualApk:$isRunningInVirtualApk, inorganic:$inorganic"
                )
                // Emulator or virtual app outranks inorganic: inorganic alone gives AD, while
                // emulator=true with inorganic=true gives EmulatorOrVirtual.
                val userType = if (!isRunningInEmulator && !isRunningInVirtualApk) {
                    ShareUserType.AD.type
                } else {
                    ShareUserType.EmulatorOrVirtual.type
                }
                shareHttpService.reportUserType(userType)
            }
        }
    }

    override fun showRebateInviteDialog(activity: FragmentActivity, invitationCode: String) {
        // Deep link to the full-screen web route, carrying the rebate page URL and the invitation
        // code as query parameters.
        val deepLink = Uri.parse(Router.addSchemeAndHost("/web/full_screen"))
            .buildUpon()
            .appendQueryParameter("extra_url", WebUrls.getUserRebateInviteUrl())
            .appendQueryParameter("invitation_code", invitationCode)
            .toString()
        val shareDialog = ShareDialogBuilder()
            .setImageUrl(getShareUserInviteImageUrl())
            .setTitle(ResourceUtil.getString(R.string.share_user_rebate_invite))
            .setContent(ResourceUtil.getString(R.string.share_invite_code, invitationCode))
            .setLink(deepLink)
            .setSource(ShareLinkSource.UserInvite.source)
            .build()
        // The builder may return null, in which case no dialog is shown.
        shareDialog?.show(activity.supportFragmentManager)
    }

    internal fun reportUserRebateInvite(invitationCode: String?) {
        launch {
            // The gates run in order: already reported, cached invalid device, fresh device check,
            // then code lookup.
            if (ShareLocalService.getHasReportedUserRebate()) {
                Logger.i("tag_share", "hasReport")
                return@launch
            }
            if (ShareLocalService.isInvalid()) {
                Logger.i("tag_share", "isInvalid")
                return@launch
            }
            // The check also reports the user type. The invalid result is stored, so later calls
            // stop at the isInvalid gate without checking again.
            if (checkIsInvalidDevice()) {
                ShareLocalService.setInvalid(true)
                return@launch
            }
            val beInvitedCode = ShareLocalService.getBeInvitedCode()
            // An empty string passed as the argument gets past this gate but is dropped by the
            // isNotEmpty check below.
            if (beInvitedCode.isEmpty() && invitationCode == null) {
                Logger.i("tag_share", "beInvitedCode null")
                return@launch
            }
            // A code passed in takes precedence over the stored one.
            val reportCode = invitationCode ?: ShareLocalService.getBeInvitedCode()
            Logger.d("tag_share", "reportCode:$reportCode")
            if (reportCode.isNotEmpty()) {
                // The code is stored even when logged out, so a later call with a null argument
                // can upload it after login.
                ShareLocalService.setBeInvitedCode(reportCode)
                if (!AccountModule.isLoggedIn()) {
                    return@launch
                }
                // The flag is set before the request is made.
                ShareLocalService.setHasReportedUserRebate(true)
                shareHttpService.reportInvitationCode(reportCode)
            }
        }
    }

    // Reports the user type and returns true when the device is an emulator, a virtual app or an inorganic install.
    private suspend fun checkIsInvalidDevice(): Boolean {
        try {
            val startTime = SystemClock.elapsedRealtime()
            val isRunningInEmulator = getSecurityService().isRunningInEmulator()
            val isRunningInVirtualApk = getSecurityService().isRunningInVirtualApk()
            val inorganic = StatsReporter.isInorganic()
            Logger.d("tag_share", "checkIsInvalidDevice cost:${SystemClock.elapsedRealtime() - startTime}")

            // Any one of the three checks being true marks the device invalid.
            if (!isRunningInEmulator && !isRunningInVirtualApk && !inorganic) {
                return false
            }
            Logger.i(
                "tag_share",
                "checkInvalidDevice, isRunningInEmulator:$isRunningInEmulator, isRunningInVirtualApk:$isRunningInVirtualApk, inorganic:$inorganic"
            )
            val userType = if (!isRunningInEmulator && !isRunningInVirtualApk) {
                ShareUserType.AD
            } else {
                ShareUserType.EmulatorOrVirtual
            }
            shareHttpService.reportUserType(userType.type)
            return true
        } catch (e: Exception) {
            Logger.i("tag_share", "checkInvalidDevice, exception:$e")
            return false
        }
    }

    /**
     * Suspends until the share info request finishes and returns its wrapped response.
     */
    override suspend fun fetchShareData(): Resource<ApiResponse<ShareInfo>> {
        return shareHttpService.getShareInfo()
    }

    override fun getChannelType(channel: ShareChannel): Int = ItemChannelType.getChannelType(channel)

    override fun getChannelName(channel: ShareChannel): String = ItemChannelType.getChannelName(channel)

    override fun getShareViewModel(owner: ViewModelStoreOwner): IShareViewModel {
        // Returns the ShareViewModel already held in the owner's store; the factory is used only
        // when none exists yet.
        return ViewModelProvider(owner, ShareViewModelFactory()).get(ShareViewModel::class.java)
    }

    /**
     * Returns this same instance.
     */
    override fun getShareService(): ShareService {
        return this
    }
}
