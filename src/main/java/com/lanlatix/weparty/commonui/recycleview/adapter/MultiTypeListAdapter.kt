/*
 * A list adapter that keeps its own mutable item list and pushes a copy of it through an
 * AsyncListDiffer, which diffs on a shared two-thread pool and publishes the displayed list. The
 * edit methods change items and then call submitInner. Readers such as getItem, indexOfItem and
 * size see items at once, while getItemCount and currentList follow the differ and lag until the
 * diff commits. After each commit onCurrentListChanged runs, then any listener set with
 * setListChangedListener.
 */
package com.lanlatix.weparty.commonui.recycleview.adapter

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

open class MultiTypeListAdapter<T>(diffCallback: DiffUtil.ItemCallback<T> = DefaultDiffCallback(), private val asyncEnabled: Boolean = true, private val preferSync: Boolean = false) : BaseListAdapter() {

    companion object {
        val executor = ThreadPoolExecutor(2, 2, 1L, TimeUnit.MINUTES, LinkedBlockingQueue()).apply {
            // Idle threads, core ones included, end after one minute, so the pool holds no threads
            // while unused.
            allowCoreThreadTimeOut(true)
        }
    }

    private var listChangedCallback: ((List<T>, List<T>) -> Unit)? = null

    private val items = mutableListOf<T>()
    private var submitGeneration = AtomicInteger(0)

    private val listUpdateCallback =
        AsyncListDiffer.ListListener<T> { previousList, currentList ->
            onCurrentListChanged(previousList, currentList)
            listChangedCallback?.invoke(previousList, currentList)
        }

    open val differ: AsyncListDiffer<T> by lazy(LazyThreadSafetyMode.NONE) {
        AsyncListDiffer(AdapterUpdateCallback(this, asyncEnabled, preferSync),
            AsyncDifferConfig.Builder(diffCallback)
                .setBackgroundThreadExecutor(executor)
                .build()).apply {
            addListListener(listUpdateCallback)
        }
    }

    val currentList: MutableList<T>
        get() = differ.currentList

    final override fun getItems() = differ.currentList as MutableList<Any>

    final override fun setItems(value: List<Any>) {
        // The shown list comes from the differ, so direct assignment is ignored.
    }

    override fun getItemCount() = differ.currentList.size

    operator fun contains(data: T) = indexOfItem(data) != -1

    fun addItem(data: T) {
        // Inserts at the front, not the end.
        insertItem(0, data)
    }

    fun addAll(list: List<T>) {
        items.addAll(list)
        submitInner()
    }

    fun clearItems() {
        items.clear()
        submitInner()
    }

    fun indexOfItem(o: T) = items.indexOf(o)

    fun insertItem(i: Int, data: T) {
        items.add(i, data)
        submitInner()
    }

    fun getItem(i: Int) = if (i < 0 || i >= items.size) null else items[i]

    open fun onCurrentListChanged(previousList: List<T>, currentList: List<T>) {

    }

    fun submitList(list: List<T>, useDiffer: Boolean = false, committed: (() -> Unit) = {}) {
        if (useDiffer) {
            items.clear()
            // Clearing the shown list first makes the new list appear as a full replacement
            // instead of a diff against the old one; items is refilled only in the commit
            // callback.
            differ.submitList(null) {
                items.addAll(list)
                submitInner(committed)
            }
        } else {
            items.clear()
            items.addAll(list)
            submitInner(committed)
        }
    }

    fun removeRange(positionStart: Int, itemCount: Int) {
        // Out-of-range requests change nothing: with five items, removeRange(3, 3) needs end 6,
        // which exceeds 5, so it returns. removeItem of an absent value passes index -1 and also
        // returns.
        if (itemCount <= 0 || positionStart < 0 || positionStart + itemCount > items.size) {
            return
        }
        items.subList(positionStart, positionStart + itemCount).clear()
        submitInner()
    }

    fun removeItem(data: T) {
        removeRange(indexOfItem(data), 1)
    }

    fun removeFirst(i: Int = 1) {
        removeRange(0, i)
    }

    fun replaceItem(i: Int, data: T) {
        items.removeAt(i)
        items.add(i, data)
        submitInner()
    }

    fun setListChangedListener(function: ((previousList: List<T>, currentList: List<T>) -> Unit)?) {
        listChangedCallback = function
    }

    fun submitInner(function: (() -> Unit) = {}) {
        // A copy is submitted so later edits to items don't change the list the differ is diffing
        // or showing.
        differ.submitList(items.toList(), function)
    }

    fun size(): Int {
        return items.size
    }
}
