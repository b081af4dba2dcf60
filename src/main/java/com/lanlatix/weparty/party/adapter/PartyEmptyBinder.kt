/*
 * Inflates a TextView row and sets its text from the item's empty type.
 */
package com.lanlatix.weparty.party.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.party.R
import com.lanlatix.weparty.party.data.PartyListErrorEmptyType
import com.lanlatix.weparty.party.data.PartyListErrorItem

/** Draws a party list's empty row. */
class PartyEmptyBinder : ItemViewBinder<PartyListErrorItem, PartyEmptyBinder.ViewHolder>() {

    /**
     * The layout's root must be a TextView, or the cast throws ClassCastException.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_list_empty, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, item: PartyListErrorItem) {
        // The when is used as a value, so it must cover every PartyListErrorEmptyType; a new type
        // fails to compile until it is given a string.
        holder.text.setText(
            when (item.type) {
                PartyListErrorEmptyType.SubscriberEmpty -> R.string.party_subscriber_empty
                PartyListErrorEmptyType.SquareEmpty -> R.string.party_square_empty
            }
        )
    }

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
