/*
 * Hosts the routed treasure gift fragment in this component's container and turns the
 * activity-scoped treasure view model's updates into room chat messages. onCreate adds the
 * fragment under a fixed tag and then starts observing. onNewIntent later finds the fragment by
 * that same tag to pass intents on. Each package announcement and each grab notification becomes
 * one chat message added through the room chat view model.
 */
package com.lanlatix.weparty.room.gift.treasure

import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.mvvm.view.ViewComponent
import com.lanlatix.frame.mvvm.viewmodel.viewModels
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.gift.GiftModule
import com.lanlatix.weparty.gift.data.GrabBoxGiftNotify
import com.lanlatix.weparty.module.gift.data.TreasurePackageInfo
import com.lanlatix.weparty.gift.viewmodel.PacketNotifyListener
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.module.room.chat.data.MessageType
import com.lanlatix.weparty.room.chat.viewmodel.ChatMessageViewModel
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import app.chat.message2.Message2 as GuardStatusMessage
import app.chat.message2.GrabGiftTreasureMsgContent
import app.chat.message2.SendGiftTreasureMsgContent as TreasurePackageMessage

class TreasureGiftComp(lifecycleOwner: LifecycleOwner) : ViewComponent(lifecycleOwner) {

    /**
     * Nullable: when the module returns no view model, no treasure updates are observed at all.
     */
    private val treasureGiftViewModel: PacketNotifyListener? by lazy {
        GiftModule.getTreasureGiftViewModel(requireActivity()) // the activity's, as TreasureGiftFragment's
    }

    private val chatMessageViewModel by viewModels<ChatMessageViewModel> {
        RoomViewModelFactory()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        (fragmentManager.findFragmentByTag("gift_treasure_fragment") as? BaseFragment)?.onNewIntent(intent)
    }

    private fun sendTreasurePackageMessage(treasurePackage: TreasurePackageInfo) {
        // Each announcement is wrapped as a single GIFT_TREASURE_SHOW message that holds the
        // package info.
        chatMessageViewModel.addMessages(
            listOf(
                GuardStatusMessage.of(
                    type = MessageType.GIFT_TREASURE_SHOW,
                    content = TreasurePackageMessage(treasurePackage),
                )
            )
        )
    }

    private fun sendGrabTreasureMessage(notify: GrabBoxGiftNotify) {
        // Only the new record and the sender and grabber user info are carried from the notify
        // into the GRAB_GIFT_TREASURE message.
        chatMessageViewModel.addMessages(
            listOf(
                GuardStatusMessage.of(
                    type = MessageType.GRAB_GIFT_TREASURE,
                    content = GrabGiftTreasureMsgContent(notify.newRecord, notify.senderUserInfo, notify.grabberUserInfo)
                )
            )
        )
    }

    private fun observeViewModel() {
        treasureGiftViewModel?.apply {
            // Both observers need a non-null lifecycle owner, and the !! throws otherwise;
            // LiveData drops them when that owner is destroyed.
            packageInfoLiveData.observe(lifecycleOwner!!) {
                sendTreasurePackageMessage(it)
            }
            notifyLiveData.observe(lifecycleOwner!!) {
                sendGrabTreasureMessage(it)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // A missing route skips adding the fragment, but observation below still starts, so chat
        // messages appear without the fragment.
        Router.getFragment("/gift/treasure_gift")
            ?.let { it as BaseFragment }
            ?.also {
                fragmentManager.beginTransaction()
                    .add(R.id.gift_treasure_fragment, it, "gift_treasure_fragment")
                    .commit()
            }
        observeViewModel()
    }
}
