package item

/** A report reason offered on the report dialog: its server value, its text, and whether it is the chosen one. */
class ReasonItem(val value: Int, val text: String?, var selected: Boolean)
