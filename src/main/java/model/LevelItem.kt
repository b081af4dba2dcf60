package model

/** A row of the IM limit's level picker: the lowest level allowed to chat, and whether it is the one in use. */
data class LevelItem(val level: Int, var selected: Boolean)
