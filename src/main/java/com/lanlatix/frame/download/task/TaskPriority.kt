/*
 * Turns priority levels into sort keys, e.g. the first NORMAL task gets 8 × 10,000,000 + 9,999,998
 * = 89,999,998.
 */
package com.lanlatix.frame.download.task

import kotlin.math.pow

enum class TaskPriority(val priority: Long) {

    HIGH(9L),
    NORMAL(8L),
    LOW(7L);

    companion object {

        fun toSortKey(priority: TaskPriority): Long {
            return priority.priority * 10.0.pow(7).toFloat()
                .toLong() + taskSequence.decrementAndGet()
        }

    }

}
