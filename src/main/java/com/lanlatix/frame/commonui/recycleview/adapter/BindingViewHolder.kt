/*
 * A RecyclerView row that keeps its view binding and uses the binding's root as its view, under
 * three other names as well.
 */
package com.lanlatix.frame.commonui.recycleview.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** A row that holds its view binding. */
open class BindingViewHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

typealias BaseViewHolder<VB> = BindingViewHolder<VB>

typealias BindingHolder<VB> = BindingViewHolder<VB>

typealias ViewBindingHolder<VB> = BindingViewHolder<VB>
