/*
 * List adapter that keeps its own mutable list of rows and, after every edit, hands a copy to an
 * AsyncListDiffer. The differ diffs on a shared two-thread executor and then commits the result.
 * Mutators such as addAll, removeRange and set edit listItems and then call submitInner.
 * getItemCount and currentList read the differ's committed list, while getItem and indexOf read
 * listItems. Subclasses learn of each commit through onCurrentListChanged.
 */
package com.lanlatix.frame.commonui.recycleview.adapter

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * - 使用 DiffUtil 的模板 Adapter
 * - 未传入 DiffUtil.ItemCallback 时使用 [DefaultDiffCallback]
 */
open class MultiTypeListAdapter<T : Any>(
    diffCallback: DiffUtil.ItemCallback<T> = DefaultDiffCallback(),
    private val submitAsync: Boolean = true,
    private val forceSubmit: Boolean = false
) : MultiTypeAdapter() {

    private var commitCount = AtomicInteger(0)

    private val listItems = mutableListOf<T>()

    /**
     * Lazy so that listListener, declared below, is already initialised when the differ registers
     * it; the executor is also read only at this first access.
     */
    open val differ: AsyncListDiffer<T> by lazy {
        // Create a differ.
        val differ = AsyncListDiffer(
            // Create updatecallback.
            AdapterListUpdateCallback(
                this, submitAsync, forceSubmit
            ),
            // Create configuration.
            AsyncDifferConfig.Builder(diffCallback)
                .setBackgroundThreadExecutor(executor).build()
        )
        // Set the current list listener.
        differ.addListListener(listListener)
        // return the differ.
        differ
    }

    private val listListener = AsyncListDiffer.ListListener<T> { previousList, currentList ->
        onCurrentListChanged(previousList, currentList)
    }

    final override fun setItems(value: List<Any>) {}

    @Suppress("UNCHECKED_CAST")
    final override fun submitAsync(): List<Any> {
        return differ.currentList as List<Any>
    }

    /**
     * The base class's replace-and-refresh goes through the differ here, like [submitList].
     */
    @Suppress("UNCHECKED_CAST")
    final override fun submitAsync(list: List<Any>) {
        submitList(list as List<T>)
    }

    /**
     * 当前列表变化时回调, 可供子类重写
     */
    open fun onCurrentListChanged(previousList: List<T>, currentList: List<T>) {}

    /**
     *  添加数据
     */
    fun addAll(list: List<T>) {
        listItems.addAll(list)
        submitInner()
    }

    /**
     *  添加数据
     */
    fun addFirst(data : T) {
        addAt(0,data)
    }

    /**
     *  包含
     */
    operator fun contains(data: T): Boolean{
        return indexOf(data) != -1
    }

    /**
     *  索引
     */
    fun indexOf(o: T?): Int {
        return listItems.indexOf(o)
    }


    /**
     * 添加
     */
    fun addAt(i: Int, data : T) {
        listItems.add(i, data)
        submitInner()
    }

    /**
     * 移除
     */
    operator fun minusAssign(data: T) {
        // An absent item gives index -1, which removeRange treats as a no-op.
        removeRange(indexOf(data), 1)
    }

    /**
     * 移除
     */
    fun removeFirst(count: Int = 1) {
        removeRange(0, count)
    }

    /**
     * 移除
     */
    fun removeRange(start: Int, count: Int) {
        // Out-of-range requests are ignored without error. With 5 items, start 3 and count 2
        // removes indices 3 and 4, while count 3 gives end 6 > 5 and returns unchanged.
        if (count <= 0 || start < 0) return
        val end = start + count
        if (end > listItems.size) return
        listItems.subList(start, end).clear()
        submitInner()
    }

    /**
     * 设置
     */
    operator fun set(i: Int, data: T) {
        // removeAt throws for an index outside the list, so set cannot append.
        listItems.removeAt(i)
        listItems.add(i, data)
        submitInner()
    }

    fun size2() = listItems.size

    /** Removes every item. */
    fun clear() {
        listItems.clear()
        submitInner()
    }

    fun submitInner(committed: () -> Unit = {}) {
        // toList snapshots the rows, so later edits to listItems cannot change a list the differ
        // is still diffing in the background.
        differ.submitList(listItems.toList()) {
            committed()
        }
    }

    /**
     * 提交[list]列表
     * @param list
     * @param cover 覆盖列表
     * @param committed 提交完成回调
     */
    /** Replaces the rows without diffing: every old row goes, the new ones come in fresh. */
    fun forceSubmit(list: List<T>) = submitList(list, cover = true)

    fun submitList(list: List<T>, cover: Boolean = false, committed: () -> Unit = {}) {
        if (cover) {
            listItems.clear()
            // Submitting null first empties the differ, so every old row is removed. Only after
            // that commit are the new rows added and submitted, so they arrive as inserts rather
            // than as a diff against the old rows.
            differ.submitList(null) {
                listItems.addAll(list)
                submitInner(committed)
            }
            return
        }
        listItems.clear()
        listItems.addAll(list)
        submitInner(committed)
    }

    val currentList: List<T>
        get() = differ.currentList

    /**
     * Reads listItems rather than the differ's committed list, so right after an edit it already
     * reflects the newest rows.
     */
    fun getItem(position: Int): T? {
        if (position in listItems.indices) {
            return listItems[position]
        }
        return null
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    companion object {
        /**
         * Shared by every instance: two threads with an unbounded queue, and
         * allowCoreThreadTimeOut lets both threads end after one idle minute.
         */
        var executor = ThreadPoolExecutor(
            2, 2, 1, TimeUnit.MINUTES, LinkedBlockingQueue<Runnable>()
        ).apply {
            allowCoreThreadTimeOut(true)
        }
    }
}
