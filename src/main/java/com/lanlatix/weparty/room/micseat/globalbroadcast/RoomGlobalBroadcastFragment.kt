/*
 * Shows a bottom-sheet panel listing global broadcast types, each of which the user can switch on
 * or off. Toggles go to the view model, and the list is redrawn from the data the view model
 * emits.
 */
package com.lanlatix.weparty.room.micseat.globalbroadcast

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.micseat.globalbroadcast.viewmodel.RoomGlobalBroadcastViewModel
import databinding.FragmentRoomGlobalBroadcastPanelBinding
import diff.GlobalBroadcastDiffCallback
import globalbroadcast.GlobalBroadcastItemData as BroadcastTypeItem
import globalbroadcast.GlobalBroadcastItem
import itembinder.TypeEnabledListener
import app.common.createLazy

class RoomGlobalBroadcastFragment : BottomDialogFragment(R.layout.fragment_room_global_broadcast_panel) {
    private val binding by viewBinding(FragmentRoomGlobalBroadcastPanelBinding::bind)

    private val listAdapter by createLazy {
        MultiTypeListAdapter<GlobalBroadcastItem>(GlobalBroadcastDiffCallback())
    }

    private val viewModel by viewModels<RoomGlobalBroadcastViewModel>()

    override fun initViews() {
        // Binds broadcast type rows. The listener forwards each toggle, with its type and new
        // state, to the view model.
        listAdapter.register(BroadcastTypeItem::class.java, TypeEnabledListener { type, isEnable ->
            viewModel.setTypeEnabled(type, isEnable)
        })
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = listAdapter
        }
    }

    override fun loadData() {
        super.loadData()
        // The fragment is the lifecycle owner for this observation. Each emitted list is submitted
        // asynchronously, and the adapter compares it with its current list through the diff
        // callback it was built with.
        viewModel.loadData().observe(this) {
            listAdapter.submitAsync(it)
        }
    }
}
