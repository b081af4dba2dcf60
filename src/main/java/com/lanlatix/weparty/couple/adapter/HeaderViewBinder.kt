package com.lanlatix.weparty.couple.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.couple.data.CoupleHeaderItem

/** A section title of the couple page; a tap opens the section's help page when it has one. */
class HeaderViewBinder : ItemViewBinder<CoupleHeaderItem, HeaderViewBinder.ViewHolder>() {
    class ViewHolder(val title: TextView) : RecyclerView.ViewHolder(title)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) = ViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: ViewHolder, item: CoupleHeaderItem) {
        holder.title.text = item.title
        holder.title.setOnClickListener(item.url?.let { url -> View.OnClickListener { image.util.open(it.context, url) } })
    }
}
