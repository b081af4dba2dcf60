/*
 * Inflates a TextView title row and picks its string from the item's PartyTitleType.
 */
package com.lanlatix.weparty.party.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.party.R
import com.lanlatix.weparty.party.data.PartyTitleItem
import com.lanlatix.weparty.party.data.PartyTitleType

/** Draws a party list's section title. */
class PartyTitleItemBinder : ItemViewBinder<PartyTitleItem, PartyTitleItemBinder.ViewHolder>() {

    /**
     * The cast requires item_party_title's root to be a TextView.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_party_title, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, item: PartyTitleItem) {
        // Exhaustive when over the four title types with no else branch: a type added later must
        // get a string here before the code compiles.
        holder.text.setText(
            when (item.type) {
                PartyTitleType.HasSub -> R.string.party_subscribers_title
                PartyTitleType.Running -> R.string.party_title_running
                PartyTitleType.ToStart -> R.string.party_title_to_start
                PartyTitleType.Mine -> R.string.party_title_mine
            }
        )
    }

    /**
     * The holder keeps the TextView itself, as it is the row's whole view.
     */
    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
