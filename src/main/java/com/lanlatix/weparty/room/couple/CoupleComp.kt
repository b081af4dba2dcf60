/*
 * View component that plays couple effects over room seats. On creation it observes couple
 * notifications and starts the on-mic checker. Each notification with a known couple type becomes
 * an effect anchored to the seats of the on-mic user and their partner. A new intent resets the
 * effect view and starts the checker again.
 */
package com.lanlatix.weparty.room.couple

import app.common.LazyFactory
import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.effect.view.EffectView
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.frame.util.ViewHitUtil
import com.lanlatix.weparty.couple.data.CoupleType
import com.lanlatix.weparty.room.couple.manager.coupleOnMicManager
import coupleservice.CoupleViewModelFactory
import coupleeffect.CoupleEffectData
import seat.SeatViewProvider

internal class CoupleComp(
    private val lifecycleOwner: LifecycleOwner,
    private val coupleEffectView: EffectView,
    private val l: SeatViewProvider,
) : ViewComponent(lifecycleOwner) {

    /**
     * Obtained lazily and may be null, in which case no notifications are observed.
     */
    private val coupleViewModel by LazyFactory.create { CoupleViewModelFactory.getCoupleViewModel(viewModelStoreOwner) }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        coupleEffectView.reset()
        bindOnMicManager()
    }

    private fun getSeatView(uid: Long): View? = l.getSeatViewByUid(uid)

    private fun bindOnMicManager() {
        coupleOnMicManager.startCheck()
    }

    private fun observerViewModel() {
        coupleViewModel?.coupleNotifyLiveData?.observe(viewLifecycleOwner) {
            // Unknown couple types are dropped without adding an effect.
            val type = CoupleType.fromType(it.coupleType) ?: return@observe
            val uid1 = it.onMicUid
            val uid2 = it.coupleUid
            // findSeatView gets a reference to getSeatView, so each uid is looked up whenever the
            // effect calls it.
            coupleEffectView.addEntity(
                CoupleEffectData(
                    effectUrl = "",
                    marginBottom = ScreenUtil.dpToPx(30f),
                    type = type,
                    uids = listOf(uid1, uid2),
                    findSeatView = ::getSeatView,
                    getTouchEventView = {
                        ViewHitUtil.locationOf(coupleEffectView)
                    }
                )
            )
        }
    }

    override fun onCreate() {
        super.onCreate()
        observerViewModel()
        bindOnMicManager()
    }
}
