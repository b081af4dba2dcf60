/*
 * On creation and on each new intent, fetches the current user's gift-wish info and opens the
 * gift-wish dialog when the list of wishes is non-empty and the status is UnWish. A show time
 * stored in BriroNixLocalService gates this: a load skips the fetch when daysBetween reports 0
 * days between now and that time. showBriroNixDialog writes the time before opening the routed
 * fragment, so later loads that day return early.
 */
package com.lanlatix.weparty.room.brironix

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import resource.Resource
import app.common.fastLazy
import com.lanlatix.frame.commonui.dialogfragment.BaseDialogFragment
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.router.Router
import com.lanlatix.frame.util.daysBetween
import com.lanlatix.weparty.operation.OperationManager
import com.lanlatix.weparty.module.operation.brironix.data.BriroNixStatus
import com.lanlatix.weparty.module.operation.brironix.data.UserBriroNixInfo
import com.lanlatix.weparty.profile.ProfileManager
import com.lanlatix.weparty.room.brironix.data.BriroNixLocalService
import java.util.Date

class BriroNixComp(private val lifecycleOwner: LifecycleOwner) : ViewComponent(lifecycleOwner) {
    private val briroNixViewModel by fastLazy { OperationManager.briroNixViewModel(viewModelStoreOwner()) }

    override fun onCreate() {
        super.onCreate()

        loadGiftWishes()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        loadGiftWishes()
    }

    private fun loadGiftWishes() {
        // Zero means the dialog has not been shown yet; any other value is compared with the
        // current date.
        if (BriroNixLocalService.showBriroNixTime > 0
            && daysBetween(Date(), Date(BriroNixLocalService.showBriroNixTime)) == 0) {
            // 有显示过了
            return
        }
        briroNixViewModel?.getUserBriroNixInfo(ProfileManager.currentUid(), false)?.observe(lifecycleOwner) {
            when (it) {
                is Resource.Success -> {
                    // Non-success results, a null payload and an empty list of wishes all show
                    // nothing.
                    val info = it.data ?: return@observe
                    if (info.giftWishes.isEmpty()) { return@observe }
                    if (info.status == BriroNixStatus.UnWish.status) {
                        // 未许愿
                        showBriroNixDialog(info)
                    }
                }
                else -> {

                }
            }
        }
    }

    private fun showBriroNixDialog(data: UserBriroNixInfo) {
        // Stored before the fragment lookup, so the day's gate is set even if the route yields no
        // fragment.
        BriroNixLocalService.showBriroNixTime = System.currentTimeMillis()
        val fragment = Router.getFragment("/operation/gift_wish") as BaseDialogFragment?
        if (fragment != null) {
            val bundle = Bundle()
            bundle.putLong("extra_uid", ProfileManager.currentUid())
            bundle.putParcelable("extra_gift_wish_info", data)
            fragment.arguments = bundle
            fragment.show(fragmentManager())
        }
    }
}
