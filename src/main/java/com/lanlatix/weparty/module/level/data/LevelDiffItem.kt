/*
 * Lets list items define content equality, defaulting to plain equals.
 */
package com.lanlatix.weparty.module.level.data

interface LevelDiffItem {

    fun areContentsTheSame(newItem: LevelDiffItem): Boolean = this == newItem
}
