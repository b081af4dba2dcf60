/*
 * Binds an owned medal to a medal wall cell and turns a click on the cell into an equip or unequip
 * call on the activity's MedalViewModel. create() pairs the binder with OwnedMedalItem so
 * MedalListAdapter can route those rows to it.
 */
package com.lanlatix.weparty.medal.viewbinder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.medal.view.MedalViewHelper.Companion.bind
import com.lanlatix.weparty.medal.viewmodel.MedalViewModel
import item.OwnedMedalItem
import itembinding.ItemMedalWallBinding
import medallist.MedalListAdapter
import viewext.getActivity
import viewext.show

/** A medal the user owns on the medal wall, marked when it is on the stand; a click puts it on or takes it off. */
class MedalItemBinder : ItemViewBinder<OwnedMedalItem, BindingViewHolder<ItemMedalWallBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemMedalWallBinding> =
        BindingViewHolder(ItemMedalWallBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemMedalWallBinding>, item: OwnedMedalItem) {
        val medal = item.data
        // The view gets the user's sub level rather than a fixed one, through the same bindMedal
        // path the detail screen's level row uses.
        holder.binding.vMedalView.bind(medal.level, medal.getUserSubLevel(), medal.url, medal.dynamicUrl)
        holder.binding.tvMedalName.text = medal.name
        holder.binding.ivEquipped.show(medal.isEquipped())
        holder.itemView.setOnClickListener {
            // The click finds the hosting activity from the clicked view; a view that is not
            // inside a ComponentActivity does nothing.
            val activity = it.getActivity() as? ComponentActivity ?: return@setOnClickListener
            // ViewModelProvider on the activity returns that activity's one MedalViewModel,
            // creating it on first use, so each cell and every other caller using the activity's
            // provider share it.
            val viewModel = ViewModelProvider(activity)[MedalViewModel::class.java]
            // isEquipped is read when the click happens, so an equipped medal comes off and any
            // other goes on.
            if (medal.isEquipped()) viewModel.unEquipMedal(medal) else viewModel.equipMedal(medal)
        }
    }

    companion object {
        /**
         * Registers this binder for OwnedMedalItem rows.
         */
        fun create() = MedalListAdapter.Entry(OwnedMedalItem::class.java, MedalItemBinder())
    }
}
