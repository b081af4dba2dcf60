package levelitem

/** A section title's text, its top space in dp and an optional line of description. */
data class ItemTitle(val title: String, val marginTop: Int = 0, val desc: String? = null)
