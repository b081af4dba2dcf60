package item

/** A report scene (what is reported: avatar, chat, room ...) on the report dialog: server value, text, chosen or not. */
class TypeItem(val value: Int, val text: String?, var selected: Boolean)
