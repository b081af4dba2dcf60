/*
 * Lets one item type choose its delegate per item. Each helper wraps a lambda in a ClassLinker and
 * hands it to setClassLinker, which is the only member an implementer must supply.
 */
package com.lanlatix.frame.commonui.recycleview.adapter.multitype

import kotlin.reflect.KClass

interface OneToManyEndpoint<T> {

    fun setClassLinker(classLinker: ClassLinker<T>)

    /** use java class*/
    fun withClassLinker(classLinker: (Int, T) -> Class<out ItemViewDelegate<T, *>>) {
        setClassLinker(object :ClassLinker<T>{
            override fun getDelegateClass(
                index: Int,
                item: T
            ): Class<out ItemViewDelegate<T, *>> {
                return classLinker(index, item)
            }
        })
    }

    /** use kotlin kclass*/
    fun withKotlinClassLinker(classLinker: (Int, T) -> KClass<out ItemViewDelegate<T, *>>) {
        // Both KClass variants convert the returned KClass to its Java class, so every path ends
        // in withClassLinker and then setClassLinker.
        withClassLinker(
            classLinker = fun(index: Int, content: T): Class<out ItemViewDelegate<T, *>> {
                return classLinker(index, content).java
            })
    }

    /** use kotlin kclass*/
    fun withKotlinClassLinker(classLinker: KotlinClassLinker<T>) {
        withClassLinker(
            classLinker = fun(index: Int, content: T): Class<out ItemViewDelegate<T, *>> {
                return classLinker.invoke(index, content).java
            })
    }

}
