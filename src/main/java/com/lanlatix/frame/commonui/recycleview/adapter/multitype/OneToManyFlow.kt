package com.lanlatix.frame.commonui.recycleview.adapter.multitype

import kotlin.reflect.KClass

/** One item class shown by several delegates: `to` names them, the endpoint's linker picks one per item. */
interface OneToManyFlow<T> {
    fun to(vararg delegates: ItemViewDelegate<T, *>): OneToManyEndpoint<T>
}

/** Picks the delegate class for an item at a position. */
interface ClassLinker<T> {
    fun getDelegateClass(index: Int, item: T): Class<out ItemViewDelegate<T, *>>
}

/** Picks the delegate class for an item at a position, as a Kotlin class. */
interface KotlinClassLinker<T> {
    fun invoke(index: Int, item: T): KClass<out ItemViewDelegate<T, *>>
}

/** Registers the delegates of one item class with the adapter once the linker is given. */
internal class OneToManyBuilder<T>(
    private val adapter: MultiTypeAdapter,
    private val clazz: Class<T>
) : OneToManyFlow<T>, OneToManyEndpoint<T> {

    private var delegates: List<ItemViewDelegate<T, *>> = emptyList()

    override fun to(vararg delegates: ItemViewDelegate<T, *>): OneToManyEndpoint<T> {
        this.delegates = delegates.toList()
        return this
    }

    override fun setClassLinker(classLinker: ClassLinker<T>) {
        val list = delegates
        // The offset of the chosen delegate among this class's types; an unknown class falls back to the first.
        val linker = { index: Int, item: T ->
            val delegateClass = classLinker.getDelegateClass(index, item)
            list.indexOfFirst { it.javaClass == delegateClass }.coerceAtLeast(0)
        }
        adapter.types.unregister(clazz)
        list.forEach { adapter.registerLinked(clazz, it, linker) }
    }
}
