package com.lanlatix.frame.commonui.recycleview.adapter.multitype

/** One registered item type: its class and the delegate that shows it. */
class ItemType<T>(
    val clazz: Class<out T>,
    val delegate: ItemViewDelegate<T, *>,
    /** For a class shown by several delegates: the offset of the one an item at a position takes. */
    val linker: ((Int, T) -> Int)? = null
)

/** The item types of an adapter, looked up by the item's class (or a superclass registered for it). */
interface TypeRegistry {
    fun indexOfClass(clazz: Class<*>): Int

    fun <T> register(type: ItemType<T>)

    fun unregister(clazz: Class<*>): Boolean

    fun <T> getType(index: Int): ItemType<T>
}
