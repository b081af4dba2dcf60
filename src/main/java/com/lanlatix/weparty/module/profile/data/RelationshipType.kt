/*
 * Maps relationship kinds to integer codes: note name is 2 and special follow is 3.
 */
package com.lanlatix.weparty.module.profile.data

enum class RelationshipType(val type: Int) {
    NOTE_NAME(2),
    SPECIAL_FOLLOW(3)
}
