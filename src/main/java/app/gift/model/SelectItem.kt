/*
 * Holds one selectable user entry: uid, optional mic slot, avatar and selection flag.
 */
package app.gift.model

data class SelectItem(
    var uid: Long,
    var micIndex: Int? = null,
    var avatar: String? = null,
    var isSelected: Boolean = false
)
