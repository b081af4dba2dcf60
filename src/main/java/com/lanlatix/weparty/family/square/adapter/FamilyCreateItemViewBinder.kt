/*
 * Binds the family square's create row into a holder that wraps ItemFamilyCreateBinding. Each bind
 * sets the row's visibility from the item's hidden flag and puts a click listener on the create
 * button that starts FamilyCreateActivity from the button's own context.
 */
package com.lanlatix.weparty.family.square.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import com.lanlatix.frame.commonui.recycleview.adapter.BindingViewHolder
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.family.create.FamilyCreateActivity
import familybinding.ItemFamilyCreateBinding
import familydata.FamilyCreateItem

/** The square's "create a family" row: a tap opens the create page. */
class FamilyCreateItemViewBinder : ItemViewBinder<FamilyCreateItem, BindingViewHolder<ItemFamilyCreateBinding>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder<ItemFamilyCreateBinding> =
        BindingViewHolder(ItemFamilyCreateBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: BindingViewHolder<ItemFamilyCreateBinding>, item: FamilyCreateItem) {
        // isGone turns true into GONE and false into VISIBLE, so a recycled holder is reset both
        // ways on every bind.
        holder.binding.root.isGone = item.hidden
        holder.binding.createBtn.setOnClickListener {
            it.context.startActivity(Intent(it.context, FamilyCreateActivity::class.java))
        }
    }
}
