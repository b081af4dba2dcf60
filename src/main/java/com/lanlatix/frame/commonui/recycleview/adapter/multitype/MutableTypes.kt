/*
 * Keeps item types in an ordered mutable list that acts as the registry: register appends,
 * indexOfClass returns a list position, and getType turns that position back into a type.
 */
package com.lanlatix.frame.commonui.recycleview.adapter.multitype

open class MutableTypes(
    capacity: Int = 0,
    open val types: MutableList<ItemType<*>> = ArrayList(capacity)
) : TypeRegistry {

    override fun indexOfClass(clazz: Class<*>): Int {
        var index = types.indexOfFirst { it.clazz == clazz }
        if (index != -1) return index
        // When no exact class match exists, the first registered supertype or interface wins, so
        // registration order decides between several matches; -1 means none.
        index = types.indexOfFirst { it.clazz.isAssignableFrom(clazz) }
        return index
    }

    override fun <T> register(type: ItemType<T>) {
        types.add(type)
    }

    override fun unregister(clazz: Class<*>): Boolean {
        return types.removeAll { it.clazz == clazz }
    }

    override fun <T> getType(index: Int): ItemType<T> {
        @Suppress("UNCHECKED_CAST")
        return types[index] as ItemType<T>
    }
}
