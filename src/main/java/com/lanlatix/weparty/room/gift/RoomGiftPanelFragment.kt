/*
 * Shows the in-room gift panel as a bottom dialog. The send-gift panel is looked up by route,
 * tagged with the in-room scene and placed in a container inside this dialog. After the activity
 * is created, a selector of members on mic and a header component are built on the bound views and
 * attached. Router.inject runs in onCreate, so a uid injected there is set before the selector
 * reads it.
 */
package com.lanlatix.weparty.room.gift

import android.os.Bundle
import com.lanlatix.frame.commonui.BaseFragment
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.frame.router.Router
import com.lanlatix.weparty.module.anchor.data.FromScene
import com.lanlatix.weparty.gift.GiftModule
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.gift.header.RoomGiftPanelHeaderComp
import com.lanlatix.weparty.room.micseat.view.select.HMicOnMembersSelectorComp
import databinding.FragmentRoomGiftPanelBinding

class RoomGiftPanelFragment : BottomDialogFragment(R.layout.fragment_room_gift_panel) {

    companion object {
        const val TAG = "RoomGiftPanelFragment"
    }

    /**
     * The selector receives this value once, in onActivityCreated, so a change made after that
     * point does not reach it.
     */
    var uid: Long? = 0L

    private val binding by viewBinding(FragmentRoomGiftPanelBinding::bind)

    private val giftViewModel by lazy { GiftModule.getGiftViewModel(requireActivity()) }
    private var hMicOnMembersSelectorComp: HMicOnMembersSelectorComp? = null
    private var headerComp: RoomGiftPanelHeaderComp? = null
    override val fgTag: String get() {
        return TAG
    }

    override fun initViews() {
        super.initViews()
        // When the route resolves to nothing, no transaction runs and the panel container stays
        // empty.
        val sendGiftPanelFragment = (Router.getFragment("/gift/send_panel") as BaseFragment?)
        if (sendGiftPanelFragment != null) {
            val bundle = Bundle().apply {
                putInt("extra_from_scene", FromScene.IN_ROOM.scene)
            }
            sendGiftPanelFragment.arguments = bundle
            // Replace clears whatever fragment the container already holds, so the container keeps
            // a single send panel.
            childFragmentManager.beginTransaction().replace(R.id.send_gift_panel_fcv, sendGiftPanelFragment).commit()
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The uid is read at this moment, so it holds whatever was set before this call, such as a
        // value injected in onCreate.
        hMicOnMembersSelectorComp = HMicOnMembersSelectorComp(this, binding.micOnMembersSelector, uid).also { it.attach() }
        headerComp = RoomGiftPanelHeaderComp(this, binding, binding.headerPanel).also { it.attach() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Router.inject(this)
    }
}
