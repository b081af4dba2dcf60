package com.lanlatix.frame.commonui.recycleview.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

/** Items are the same, and unchanged, when they are equal. */
class DefaultDiffCallback<T : Any> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}

/**
 * Passes a list diff on to the adapter. With forceSubmit every change redraws all rows; else only the rows that
 * changed. submitAsync tells that the diff was worked out off the main thread (AsyncListDiffer does that).
 */
class AdapterListUpdateCallback(
    private val adapter: RecyclerView.Adapter<*>,
    private val submitAsync: Boolean,
    private val forceSubmit: Boolean
) : ListUpdateCallback {
    @SuppressLint("NotifyDataSetChanged")
    override fun onInserted(position: Int, count: Int) {
        if (forceSubmit) adapter.notifyDataSetChanged() else adapter.notifyItemRangeInserted(position, count)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onRemoved(position: Int, count: Int) {
        if (forceSubmit) adapter.notifyDataSetChanged() else adapter.notifyItemRangeRemoved(position, count)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onMoved(fromPosition: Int, toPosition: Int) {
        if (forceSubmit) adapter.notifyDataSetChanged() else adapter.notifyItemMoved(fromPosition, toPosition)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onChanged(position: Int, count: Int, payload: Any?) {
        if (forceSubmit) adapter.notifyDataSetChanged() else adapter.notifyItemRangeChanged(position, count, payload)
    }
}
