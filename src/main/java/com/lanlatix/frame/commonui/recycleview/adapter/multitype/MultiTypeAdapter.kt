/*
 * Turns each item's class into a view type and sends every RecyclerView callback to the delegate
 * stored at that type. A view type is the index of the class's registered type plus, for a class
 * with several delegates, the linker's offset; onCreateViewHolder reads the delegate from that
 * number and later callbacks from holder.itemViewType.
 */
package com.lanlatix.frame.commonui.recycleview.adapter.multitype

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.reflect.KClass

/**
 * A RecyclerView adapter for lists of mixed items: each item's class picks the delegate (binder) registered for it.
 * submitAsync()/items read the list; setItems/items= replace it (the caller notifies), submitAsync(list) and its
 * other names replace it and refresh the rows.
 */
open class MultiTypeAdapter(
    items: List<Any> = emptyList(),
    initialCapacity: Int = 0,
    open val types: TypeRegistry = MutableTypes(initialCapacity)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var itemList: List<Any> = items

    /** The items shown. */
    open fun submitAsync(): List<Any> = itemList

    open fun setItems(value: List<Any>) {
        itemList = value
    }

    var items: List<Any>
        /**
         * The JVM names are changed because the default setter name would clash with
         * setItems(List).
         */
        @JvmName("itemsValue") get() = submitAsync()
        @JvmName("itemsAssign") set(value) = setItems(value)

    /** Replaces the items and refreshes the rows. */
    open fun submitAsync(list: List<Any>) {
        setItems(list)
        // No diff is made: every row is redrawn, even for an identical list.
        notifyDataSetChanged()
    }

    fun submit(list: List<Any>) = submitAsync(list)
    fun submitItems(list: List<Any>) = submitAsync(list)
    fun updateItems(list: List<Any>) = submitAsync(list)

    fun <T> register(clazz: Class<T>, delegate: ItemViewDelegate<T, *>) {
        // Removes the class's earlier type first, so a second register for the same class takes
        // its place.
        types.unregister(clazz)
        delegate.adapter = this
        types.register(ItemType(clazz, delegate))
    }

    /** One item class shown by several delegates: `.to(delegates).withKotlinClassLinker { position, item -> ... }`. */
    fun <T : Any> registerOneToMany(clazz: KClass<T>): OneToManyFlow<T> = OneToManyBuilder(this, clazz.java)

    /**
     * Does not unregister, because OneToManyBuilder adds several delegates for one class in a row
     * after removing the old ones itself.
     */
    internal fun <T> registerLinked(clazz: Class<T>, delegate: ItemViewDelegate<T, *>, linker: (Int, T) -> Int) {
        delegate.adapter = this
        types.register(ItemType(clazz, delegate, linker))
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        val index = types.indexOfClass(item.javaClass)
        // An item whose class has no registered type fails here, as soon as RecyclerView asks for
        // its type.
        if (index == -1) throw DelegateNotFoundException(item.javaClass)
        // Example: a class at index 3 whose linker returns 1 gives view type 4, whose delegate
        // getType(4) then supplies; with no linker the offset is 0.
        return index + (types.getType<Any>(index).linker?.invoke(position, item) ?: 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return types.getType<Any>(viewType).delegate.onCreateViewHolder(parent.context, parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder, position, emptyList())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        val item = items[position]
        delegateOf(holder).onBindViewHolder(holder, item, payloads)
    }

    override fun getItemId(position: Int): Long {
        val item = items[position]
        // Recomputes the view type so a linked class asks the delegate that shows this item.
        return delegateOf(getItemViewType(position)).getItemId(item)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        delegateOf(holder).onViewRecycled(holder)
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        return delegateOf(holder).onFailedToRecycleView(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        delegateOf(holder).onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        delegateOf(holder).onViewDetachedFromWindow(holder)
    }

    @Suppress("UNCHECKED_CAST")
    private fun delegateOf(viewType: Int): ItemViewDelegate<Any, RecyclerView.ViewHolder> =
        types.getType<Any>(viewType).delegate as ItemViewDelegate<Any, RecyclerView.ViewHolder>

    private fun delegateOf(holder: RecyclerView.ViewHolder) = delegateOf(holder.itemViewType)
}
