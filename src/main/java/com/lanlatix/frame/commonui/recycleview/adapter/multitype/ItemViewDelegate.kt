package com.lanlatix.frame.commonui.recycleview.adapter.multitype

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Makes and binds the rows of one item type in a MultiTypeAdapter. The adapter sets itself in when the delegate is
 * registered.
 */
abstract class ItemViewDelegate<T, VH : RecyclerView.ViewHolder> {
    lateinit var adapter: MultiTypeAdapter

    /** The adapter's items. */
    val adapterItems: List<Any>
        get() = adapter.items

    abstract fun onCreateViewHolder(context: Context, parent: ViewGroup): VH

    abstract fun onBindViewHolder(holder: VH, item: T)

    open fun onBindViewHolder(holder: VH, item: T, payloads: List<Any>) {
        onBindViewHolder(holder, item)
    }

    /** The row's position in the adapter, or RecyclerView.NO_POSITION. */
    fun getPosition(holder: RecyclerView.ViewHolder): Int = holder.bindingAdapterPosition

    open fun getItemId(item: T): Long = RecyclerView.NO_ID

    open fun onViewRecycled(holder: VH) {}

    open fun onFailedToRecycleView(holder: VH): Boolean = false

    open fun onViewAttachedToWindow(holder: VH) {}

    open fun onViewDetachedFromWindow(holder: VH) {}
}

/**
 * An ItemViewDelegate that makes its rows with a LayoutInflater.
 */
abstract class ItemViewBinder<T, VH : RecyclerView.ViewHolder> : ItemViewDelegate<T, VH>() {
    final override fun onCreateViewHolder(context: Context, parent: ViewGroup): VH =
        onCreateViewHolder(LayoutInflater.from(context), parent)

    abstract fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH
}

typealias BaseItemViewBinder<T, VH> = ItemViewBinder<T, VH>

typealias ItemBinder<T, VH> = ItemViewBinder<T, VH>
