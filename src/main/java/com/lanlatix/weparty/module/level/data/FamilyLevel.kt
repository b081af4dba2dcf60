/*
 * Maps family tiers from Iron to Gold onto integer values 1 through 4.
 */
package com.lanlatix.weparty.module.level.data

enum class FamilyLevel(val value: Int) {
    Iron(1),
    Bronze(2),
    Silver(3),
    Gold(4)
}
