/*
 * Inflates item_gift_recharge_package for the single recharge package entry. It fills the network
 * icon from the package's icon URL and the text from its title.
 */
package com.lanlatix.weparty.gift.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.gift.R
import com.lanlatix.weparty.gift.data.RechargePackageListItem

/** The recharge package offer at the head of the normal gift page: its icon and title. */
class RechargePackageItemViewBinder : ItemViewBinder<RechargePackageListItem, RechargePackageItemViewBinder.ViewHolder>() {

    /**
     * Both views are looked up once, when the holder is created, so binding does no tree search.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: NetworkImageView = view.findViewById(R.id.icon)
        val name: TextView = view.findViewById(R.id.name)
    }

    /**
     * attachToRoot is false because the RecyclerView adds the item view itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
        ViewHolder(inflater.inflate(R.layout.item_gift_recharge_package, parent, false))

    /**
     * Both views are set on every bind, so a recycled holder shows only the current package.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: RechargePackageListItem) {
        holder.icon.setImageUrl(item.rechargePackage.icon)
        holder.name.text = item.rechargePackage.title
    }
}
