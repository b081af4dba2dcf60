/*
 * Inflates the divider layout for each PartyDividerItem row; there is nothing to bind.
 */
package com.lanlatix.weparty.party.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.party.R
import com.lanlatix.weparty.party.data.PartyDividerItem

/** Draws the line under a party list's section. */
class PartyDividerItemBinder : ItemViewBinder<PartyDividerItem, PartyDividerItemBinder.ViewHolder>() {

    /**
     * attachToRoot is false because RecyclerView adds the holder's view itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_party_divider, parent, false))

    /**
     * Left empty: PartyDividerItem is a single object with no fields, so every row looks the same.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: PartyDividerItem) {}

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
