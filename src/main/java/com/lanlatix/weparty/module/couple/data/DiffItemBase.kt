/*
 * Sealed base whose subclasses define item identity and content equality checks.
 */
package com.lanlatix.weparty.module.couple.data

sealed class DiffItemBase {
    abstract fun areItemsTheSame(other: DiffItemBase): Boolean
    abstract fun areContentsTheSame(other: DiffItemBase): Boolean
}
