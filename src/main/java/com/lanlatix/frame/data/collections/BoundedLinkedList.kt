package com.lanlatix.frame.data.collections

import java.util.LinkedList

/**
 * A list that keeps at most [maxSize] items: adding past that drops the oldest, so it holds the last ones added.
 */
class BoundedLinkedList<E>(private val maxSize: Int) : LinkedList<E>() {

    override fun add(element: E): Boolean {
        super.add(element)
        while (size > maxSize) removeFirst()
        return true
    }
}
