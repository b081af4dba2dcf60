/*
 * A RecyclerView adapter over a list of OooO_2 items whose view holders come from proxies
 * registered by view type. Each item's OooO00o(position) picks its view type, onCreateViewHolder
 * builds the holder through the matching proxy, and binding hands the item and its position to the
 * holder. setData and addData refresh the whole list.
 */
package com.lanlatix.weparty.commonui.recycleview.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import o00o00oO.OooO_2

open class MultiItemAdapter(context: Context, val fragment: Fragment?) : RecyclerView.Adapter<BaseViewHolder<*, *>>() {

    companion object {
        private val TAG = MultiItemAdapter::class.java.simpleName
    }

    private val holderProxies = SparseArray<BaseViewHolder.HolderProxy>()
    var data = arrayListOf<OooO_2>()
    private val inflater = LayoutInflater.from(context)
    open fun setData(data: List<OooO_2>) {
        this.data.clear()
        addData(data)
    }

    open fun addData(data: List<OooO_2>) {
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    open fun getItem(position: Int) = if (position < data.size && position >= 0) data[position] else null

    override fun onBindViewHolder(
        holder: BaseViewHolder<*, *>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        holder.bindPayloads(getItem(position), position, payloads)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*, *>, position: Int) {
        holder.bind(getItem(position), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*, *> {
        val holder = holderProxies[viewType].create(inflater, parent)
        // The fragment and adapter are attached before initView so the holder can use them while
        // setting up its views.
        holder.attachFragment(fragment)
        holder.attachAdapter(this)
        holder.initView()
        return holder
    }

    fun registerProxy(holderProxy: BaseViewHolder.HolderProxy) {
        // A later proxy with the same viewType replaces the earlier one.
        holderProxies.put(holderProxy.viewType, holderProxy)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // -1 when the position has no item.
        return getItem(position)?.OooO00o(position) ?: -1
    }

}
