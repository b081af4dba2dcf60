package item

/** An entry of the room theme panel's grid: a theme (ThemeInfo) or the "add theme" entry. */
typealias ThemeListItem = com.lanlatix.weparty.module.couple.data.DiffableItem
