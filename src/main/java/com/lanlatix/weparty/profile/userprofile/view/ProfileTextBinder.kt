package com.lanlatix.weparty.profile.userprofile.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.frame.commonui.recycleview.adapter.multitype.ItemViewBinder
import com.lanlatix.frame.util.ScreenUtil

/**
 * Shows one item of the profile page as a line of text; a click goes to onClick when one is given.
 */
open class ProfileTextBinder<T>(
    private val text: (T) -> CharSequence,
    private val onClick: ((T) -> Unit)? = null
) : ItemViewBinder<T, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val padding = ScreenUtil.dp(8f)
            setPadding(padding, padding, padding, padding)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: T) {
        (holder.itemView as TextView).text = text(item)
        val click = onClick
        if (click == null) holder.itemView.setOnClickListener(null) else holder.itemView.setOnClickListener { click(item) }
    }
}
