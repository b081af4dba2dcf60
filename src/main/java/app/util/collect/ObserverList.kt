package app.util.collect

/** Synchronized list that preserves insertion order and supports snapshots. */
class ObserverList<L> {
    /**
     * The list is its own monitor. isEmpty, size and toString read it without taking
     * that lock.
     */
    private val items: ArrayList<L> = ArrayList()

    /** Returns true if the list is empty. */
    fun isEmpty(): Boolean {
        return items.isEmpty()
    }

    /** Inserts the item at the given index. */
    fun insert(index: Int, item: L) {
        synchronized(items) {
            // index must be within 0..size. No duplicate check is made here.
            items.add(index, item)
        }
    }

    /** Adds the item if it is not already present. */
    fun addIfAbsent(item: L) {
        synchronized(items) {
            // Uses equals with a linear scan.
            if (!items.contains(item)) {
                items.add(item)
            }
        }
    }

    /** Adds items that are not already present. */
    fun addAllIfAbsent(newItems: List<L>) {
        synchronized(items) {
            for (item in newItems) {
                if (!items.contains(item)) {
                    items.add(item)
                }
            }
        }
    }

    /** Returns true if any item satisfies the predicate. */
    fun anyMatch(predicate: (L) -> Boolean): Boolean {
        for (item in snapshot()) {
            if (predicate(item)) {
                return true
            }
        }
        return false
    }

    /** Replaces all items with the provided list. */
    fun replaceAll(newItems: List<L>) {
        // The lock is reentrant, so clear and addAllIfAbsent run as one step. Duplicates in
        // newItems keep only the first.
        synchronized(items) {
            clear()
            addAllIfAbsent(newItems)
        }
    }

    /** Clears all items. */
    fun clear() {
        synchronized(items) {
            items.clear()
        }
    }

    /** Iterates over a snapshot of the elements. */
    fun forEach(action: (L) -> Unit) {
        // Copying first lets action change the list and avoids holding the lock while calling out.
        val snapshot = ArrayList<L>()
        synchronized(items) {
            snapshot.addAll(items)
        }
        for (item in snapshot) {
            action(item)
        }
    }

    /** Returns a snapshot copy of the current items. */
    fun snapshot(): List<L> {
        val snapshot = ArrayList<L>()
        synchronized(items) {
            snapshot.addAll(items)
        }
        return snapshot
    }

    /** Removes the item from the list. */
    fun remove(item: L) {
        synchronized(items) {
            // Only the first equal occurrence is removed.
            items.remove(item)
        }
    }

    /** Returns the current size of the list. */
    fun size(): Int {
        return items.size
    }

    // The names the callers use for the operations above.

    fun add(item: L) = addIfAbsent(item)
    fun addObserver(item: L) = addIfAbsent(item)
    fun addListener(item: L) = addIfAbsent(item)
    fun register(item: L) = addIfAbsent(item)
    fun addAll(newItems: List<L>) = addAllIfAbsent(newItems)
    fun removeObserver(item: L) = remove(item)
    fun unregister(item: L) = remove(item)
    fun reset(newItems: List<L>) = replaceAll(newItems)
    fun setAll(newItems: List<L>) = replaceAll(newItems)
    fun getAll(): List<L> = snapshot()
    fun items(): List<L> = snapshot()
    fun dispatch(action: (L) -> Unit) = forEach(action)
    fun notifyObservers(action: (L) -> Unit) = forEach(action)
    fun notifyAll(action: (L) -> Unit) = forEach(action)
    fun broadcast(action: (L) -> Unit) = forEach(action)
    fun forEachObserver(action: (L) -> Unit) = forEach(action)

    /** True when exactly one item is held. */
    fun hasOnlyOne(): Boolean = size() == 1

    /** The index of the first item that matches, or -1. */
    fun indexOf(item: L, predicate: (L) -> Boolean): Int = snapshot().indexOfFirst(predicate)

    /** Calls the items of a snapshot in order until one returns true; true when one did. */
    fun dispatchUntilHandled(action: (L) -> Boolean): Boolean {
        for (item in snapshot()) {
            if (action(item)) return true
        }
        return false
    }

    override fun toString(): String {
        return items.toString()
    }
}
