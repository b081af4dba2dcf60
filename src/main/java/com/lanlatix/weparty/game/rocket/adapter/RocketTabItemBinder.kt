/*
 * Draws one rocket level tab from a RocketTab and reports taps to the RocketLevelListener. The
 * binder never changes selected itself, so a tap only informs the listener. The highlight moves
 * when the items are rebound with new flags.
 */
package com.lanlatix.weparty.game.rocket.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.game.R
import listener.RocketLevelListener
import model.RocketTab
import rocket.util.RocketAssets

/** A rocket level's tab in the rocket panel: its small rocket, highlighted when selected; a tap selects the level. */
class RocketTabItemBinder(private val listener: RocketLevelListener) : ItemViewBinder<RocketTab, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_rocket_tab, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: RocketTab) {
        // The icon is chosen by the tab's numeric level through RocketAssets.
        holder.itemView.findViewById<ImageView>(R.id.rocket_tab_iv).setImageResource(RocketAssets.getRocketSmallIcon(item.level.level))
        holder.itemView.isSelected = item.selected
        // Selection sets both the View's selected state and its alpha: full opacity for the
        // selected tab, half for the others.
        holder.itemView.alpha = if (item.selected) 1f else 0.5f
        // The click listener is replaced on every bind, so a recycled row reports the level of its
        // current item rather than an earlier one.
        holder.itemView.setOnClickListener { listener.onLevelRocketSelected(item.level) }
    }
}
