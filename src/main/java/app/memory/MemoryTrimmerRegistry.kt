/*
 * Holds the memory trimmables that Fresco registers and maps an integer trim level onto a Fresco
 * trim type. It then trims every registered object with that type in one pass.
 */
package app.memory

import com.facebook.common.memory.MemoryTrimType
import com.facebook.common.memory.MemoryTrimmable
import com.facebook.common.memory.MemoryTrimmableRegistry

/**
 * 内存清理注册
 */
class MemoryTrimmerRegistry: MemoryTrimmableRegistry {

    /**
     * A plain list, so registering the same object twice adds it twice, and each unregister call
     * removes one copy.
     */
    val trimmables = arrayListOf<MemoryTrimmable>()

    override fun registerMemoryTrimmable(trimmable: MemoryTrimmable) {
        trimmables.add(trimmable)
    }

    override fun unregisterMemoryTrimmable(trimmable: MemoryTrimmable) {
        trimmables.remove(trimmable)
    }

    fun trimMemory(level: Int) {
        var trimType : MemoryTrimType? = null
        // Thresholds are checked from the highest down. Level 60 gives OnAppBackgrounded, 15 gives
        // the foreground low-memory type, and 5 trims nothing.
        if (level >= 40) {
            trimType = MemoryTrimType.OnAppBackgrounded
        } else if (level >= 10) {
            trimType = MemoryTrimType.OnSystemLowMemoryWhileAppInForeground
        }
        if (trimType != null) {
            trimmables.forEach {
                it.trim(trimType)
            }
        }
    }
}
