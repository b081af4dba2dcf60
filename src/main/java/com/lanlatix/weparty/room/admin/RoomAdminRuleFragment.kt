/*
 * Shows a bottom dialog with a fixed table of value pairs in a striped list, which the close
 * button dismisses. initViews registers PairBinder for Pair items and attaches the adapter with a
 * vertical layout manager. loadData then fills the adapter. The binder must be registered before
 * the items are bound.
 */
package com.lanlatix.weparty.room.admin

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lanlatix.frame.commonui.recycleview.adapter.BaseViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
import com.lanlatix.frame.commonui.widget.BottomDialogFragment
import com.lanlatix.frame.mvvm.view.viewBinding
import com.lanlatix.weparty.room.R
import com.lanlatix.weparty.room.databinding.FragmentRoomAdminRuleBinding
import com.lanlatix.weparty.room.databinding.ItemRoomAdminRuleBinding
import app.common.lazyFast

class RoomAdminRuleFragment : BottomDialogFragment(R.layout.fragment_room_admin_rule) {
    private val binding by viewBinding(FragmentRoomAdminRuleBinding::bind)
    private val listAdapter: MultiTypeAdapter by lazyFast { MultiTypeAdapter() }

    override fun initViews() {
        super.initViews()
        // The class literal drops Pair's type arguments, so the cast to Pair<String, String> is
        // unchecked.
        @Suppress("UNCHECKED_CAST")
        listAdapter.register(Pair::class.java as Class<Pair<String, String>>, PairBinder())
        binding.recyclerView.let {
            it.adapter = listAdapter
            it.layoutManager = LinearLayoutManager(it.context)
        }

        binding.closeButton.setOnClickListener {
            dismiss()
        }
    }

    override fun loadData() {
        super.loadData()
        val data = ArrayList<Pair<String, String>>()
        // Builds 21 rows for i = 0, 5, ..., 100. For example, i = 20 gives ("20M", "9") because 20
        // / 5 + 5 = 9, and the last row is ("100M", "25").
        for (i in 0..100 step 5) {
            val left = "${i}M"
            val right = "${i / 5 + 5}"
            data.add(Pair(left, right))
        }

        listAdapter.setItems(data)
        listAdapter.notifyDataSetChanged()
    }

    inner class PairBinder: ItemViewBinder<Pair<String, String>, BaseViewHolder<ItemRoomAdminRuleBinding>>() {
        override fun onBindViewHolder(holder: BaseViewHolder<ItemRoomAdminRuleBinding>, item: Pair<String, String>) {
            holder.binding.leftText.text = item.first
            holder.binding.rightText.text = item.second

            // Rows at even adapter positions stay transparent and rows at odd positions get a
            // light tint, which makes alternating stripes.
            if (holder.bindingAdapterPosition % 2 == 0) {
                holder.binding.background.setBackgroundColor(Color.parseColor("#00000000"))
            } else {
                holder.binding.background.setBackgroundColor(Color.parseColor("#0D00CAC1"))
            }
        }

        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder<ItemRoomAdminRuleBinding> {
            return BaseViewHolder(ItemRoomAdminRuleBinding.inflate(inflater, parent, false))
        }
    }
}
