package memberselect

/**
 * One mic-on member in the gift target picker: his uid, the index of his seat (MicIndex.index) and whether he is
 * picked (checked, read by the row as isSelected; changed in place as the picking changes).
 */
class MemberSelectItem(
    val uid: Long,
    val index: Int,
    var checked: Boolean
) {
    val isSelected: Boolean
        get() = checked
}
