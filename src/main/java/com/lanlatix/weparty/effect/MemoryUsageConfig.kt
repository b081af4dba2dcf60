/*
 * Float data item whose position is the given usage value, with type "memory_usage".
 */
package com.lanlatix.weparty.effect

import floatdata.FloatData

class MemoryUsageConfig(private val usage: Int) : FloatData{
    override fun getPosition(): Int {
        return usage
    }

    override fun getType(): String {
        return "memory_usage"
    }
}
