package item

/** The room theme panel's "add theme" entry, at the head of the grid; all of them are the same item. */
class AddThemeItem : ThemeListItem {

    override fun areItemsTheSame(other: ThemeListItem): Boolean = other is AddThemeItem

    override fun areContentsTheSame(newItem: ThemeListItem): Boolean = newItem is AddThemeItem
}
