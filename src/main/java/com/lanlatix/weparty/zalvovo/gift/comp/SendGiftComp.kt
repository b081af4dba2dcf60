/*
 * Shows in-room gift sends as a vertically rolling list. Notifications are kept only for the
 * in-room scene and for gifts visible to the user. Combo-capable gifts go to a ComboGiftCounter,
 * which hands batched items back through onComboFinish; other gifts are converted directly. Both
 * paths go through fillGiftInfo, which attaches sender and receiver profiles, appends the items to
 * giftItems, resubmits the list and starts rolling.
 */
package com.lanlatix.weparty.zalvovo.gift.comp

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.Result2
import app.common.lazyNone
import app.gift.model.SendGiftItem
import app.gift.model.SendGiftNotify
import app.room.model.toRoomMember
import viewext.intToIntPx
import app.ui.extensions.setVisible
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.weparty.commonui.recycleview.AutoRollRecycleView
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.module.gift.GiftModule
import com.lanlatix.weparty.module.gift.combo.ComboGiftCallback
import com.lanlatix.weparty.module.gift.combo.ComboGiftCounter
import com.lanlatix.weparty.module.gift.data.toAnimEffectItems
import com.lanlatix.weparty.module.profile.ProfileModule
import roulette.ui.GiftItemDiffCallback
import roulette.ui.GiftRollAdapter

class SendGiftComp(lifecycleOwner: LifecycleOwner, sendGiftsRollRv: AutoRollRecycleView) :
    ViewComponent(lifecycleOwner), ComboGiftCallback {

    private val giftViewModel by lazyNone { GiftModule.observeGifts(storeOwner) }

    private val profileViewModel by lazyNone { ProfileModule.getProfileViewModel(storeOwner) }

    private val adapter by lazyNone { MultiTypeListAdapter(GiftItemDiffCallback()) }

    /**
     * Shared backing list for the adapter: both display paths append to it, and nothing here
     * clears it.
     */
    private val giftItems = mutableListOf<SendGiftItem>()

    /**
     * Passes this component as the callback, so finished combos return through onComboFinish.
     */
    private val comboGiftCounter = ComboGiftCounter(this)

    private val rollRv: AutoRollRecycleView = sendGiftsRollRv

    /**
     * The recycler is set up before observing, so the adapter and layout manager are ready before
     * any notification reaches them.
     */
    override fun onCreate() {
        super.onCreate()
        setupRecyclerView()
        observeViewModel()
    }

    private fun observeViewModel() {
        // If the view model or its LiveData is null, nothing is observed.
        giftViewModel?.giftResult?.observe(viewLifecycleOwner) { notify ->
            if (notify.giftScene != FromScene.IN_ROOM.scene) return@observe
            handleSendGiftNotify(notify)
        }
    }

    private fun handleSendGiftNotify(notify: SendGiftNotify) {
        if (!notify.giftInfo.isVisibleToUser()) return

        val toUidSet = notify.toUidSet
        val members = mutableListOf<Any>()
        toUidSet.forEach { uid ->
            val userInfo = notify.notifyUserInfo?.get(uid)?.toRoomMember()
            if (userInfo != null) {
                members.add(userInfo)
            }
        }
        // Combo gifts are not shown here; their items arrive later through onComboFinish.
        if (notify.giftInfo.canCombo()) {
            comboGiftCounter.onNotify(notify)
        } else {
            fillGiftInfo(notify.toAnimEffectItems()) { items ->
                giftItems.addAll(items)
                adapter.submitList(giftItems)
                rollRv.setVisible()
                rollRv.startRolling()
            }
        }
    }

    private fun setupRecyclerView() {
        rollRv.setRollDistancePx(28.intToIntPx())
        rollRv.layoutManager =
            LinearLayoutManager(context2, LinearLayoutManager.VERTICAL, false)
        adapter.register(SendGiftItem::class.java, GiftRollAdapter())
        rollRv.adapter = adapter
    }

    override fun onComboFinish(items: List<SendGiftItem>) {
        // The counter can call back after the host is gone, and this guard skips the UI work then.
        if (isHostDestroyed) return
        fillGiftInfo(items) { items ->
            giftItems.addAll(items)
            adapter.submitList(giftItems)
            rollRv.setVisible()
            rollRv.startRolling()
        }
    }

    fun fillGiftInfo(
        items: List<SendGiftItem>,
        block: (List<SendGiftItem>) -> Unit
    ) {
        // Gathers distinct sender and receiver uids for one lookup, e.g. items 1→2 and 1→3 give
        // {1, 2, 3}.
        val allUid = mutableSetOf<Long>().apply {
            items.forEach {
                add(it.fromUid)
                add(it.toUid)
            }
        }
        // If the view model or its result is null, block runs at once with no user data; otherwise
        // it runs on each emission of the lookup.
        profileViewModel?.getUserValues(allUid, isOnlyFetchColumn = true)
            ?.observe(viewLifecycleOwner) { result ->
                val userMap = (result as? Result2.Success)?.data
                items.forEach { item ->
                    item.apply {
                        fromUser = userMap?.get(item.fromUid)
                        toUser = userMap?.get(item.toUid)
                    }
                }
                block(items)
            } ?: block(items)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels combo counting when the host is destroyed.
        comboGiftCounter.cancel()
    }
}
