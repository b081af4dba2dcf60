/*
 * Shows a list of strings in a RecyclerView, one debug_text_item row per string, and passes each
 * row tap on to a listener set from outside as the row's position.
 */
package com.lanlatix.weparty.debug

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanlatix.weparty.R

class DebugTextAdapter(mContext: Context, list: ArrayList<String>) : RecyclerView.Adapter<DebugTextAdapter.TextViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val contentTextView: TextView = itemView.findViewById(R.id.content_tv)
    }

    private var context: Context = mContext

    /**
     * Held by reference, not copied, so changes the caller makes to the list appear once the
     * adapter is notified of them.
     */
    private var items: ArrayList<String> = list

    /**
     * Stays null until setOnItemClickListener is called, and taps before then do nothing.
     */
    private var itemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.debug_text_item, parent, false)
        return TextViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
        holder.contentTextView.text = items[position]
        // The lambda captures this bind's position, so a tap reports that index until the row is
        // bound again.
        holder.itemView.setOnClickListener {
            itemClickListener?.onItemClick(position)
        }
    }
}
