/*
 * Builds each activity row's view in code rather than from a layout, and on bind hands it the
 * item's status info.
 */
package com.lanlatix.weparty.party.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.party.data.PartyActivityItem
import com.lanlatix.weparty.party.view.PartySquareView
import com.lanlatix.weparty.party.view.PartyView

/** A party list's activity row (a [PartyView]; a tap on the card opens the party's detail); subscribe taps go to [view]. */
class PartyActivityBinder(private val view: PartySquareView) : ItemViewBinder<PartyActivityItem, PartyActivityBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val partyView = PartyView(parent.context).apply {
            // A view made in code has no layout params, so they are set here: full list width,
            // height from content.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The callback is set once per holder at creation, so recycled holders keep it and
            // binding only updates the status.
            partyViewCallBack = view
        }
        return ViewHolder(partyView)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: PartyActivityItem) {
        holder.partyView.updateStatus(item.statusInfo)
    }

    class ViewHolder(val partyView: PartyView) : RecyclerView.ViewHolder(partyView)
}
