package familydata

/** The family square's "create a family" row; hidden rows show nothing. */
class FamilyCreateItem(var hidden: Boolean) : FamilyListItem {
    fun updateHidden(hidden: Boolean) {
        this.hidden = hidden
    }
}
