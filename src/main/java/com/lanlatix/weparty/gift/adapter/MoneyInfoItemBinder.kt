/*
 * Binds each renewal option to a bare TextView built in code, with no layout or ids. It shows the
 * option's formatted price and days, highlights the selected one and passes taps to the listener.
 * Tapping does not change isSelected here, so the mark moves only when the list is rebound with
 * new values.
 */
package com.lanlatix.weparty.gift.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.aab.util.ResourceUtil
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.gift.R
import com.lanlatix.weparty.gift.data.GiftCustomizeMoneyItemData
import com.lanlatix.weparty.gift.data.GiftRenewInfo

/** One renewal option of the custom gift dialog: its price and days; the picked one is marked. */
class MoneyInfoItemBinder(private val listener: OnMoneyInfoSelectListener) :
    ItemViewBinder<GiftCustomizeMoneyItemData, RecyclerView.ViewHolder>() {

    /**
     * Called with the tapped option's GiftRenewInfo rather than the list item that wraps it.
     */
    interface OnMoneyInfoSelectListener {
        fun onMoneyInfoSelect(moneyInfo: GiftRenewInfo)
    }

    /**
     * An anonymous holder over a plain TextView, which is why onBindViewHolder casts itemView
     * back.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: GiftCustomizeMoneyItemData) {
        (holder.itemView as TextView).apply {
            // Price, then days, fill the string resource's format arguments in that order.
            text = ResourceUtil.getString(R.string.gift_renew_option, item.renewInfo.money, item.renewInfo.time)
            isSelected = item.isSelected
            // The background is set on every bind, including back to transparent, because a
            // recycled view keeps the last item's colour.
            setBackgroundColor(if (item.isSelected) Color.parseColor("#FFFFDC7B") else Color.TRANSPARENT)
            // The click listener is set again on each bind so a recycled view reports its current
            // option, not an earlier one.
            setOnClickListener { listener.onMoneyInfoSelect(item.renewInfo) }
        }
    }
}
