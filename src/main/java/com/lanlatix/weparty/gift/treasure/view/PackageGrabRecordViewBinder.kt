package com.lanlatix.weparty.gift.treasure.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.weparty.module.gift.data.PackageGrabRecord

/** One grab of a treasure packet in the grab result dialog: who grabbed it and how much. */
class PackageGrabRecordViewBinder : ItemViewBinder<PackageGrabRecord, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: PackageGrabRecord) {
        (holder.itemView as TextView).text = "${item.grabName} x${item.grabbedValue}"
    }
}
