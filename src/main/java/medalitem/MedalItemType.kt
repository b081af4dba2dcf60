package medalitem

/**
 * The view types of the medal wall's rows (medallist.MedalListAdapter): 0 is the header, then one per binder in the
 * order the screen registers them: 1 the medals (half a row each), 2 the section of a medal type with no medal, which
 * takes the full row.
 */
object MedalItemType {
    private const val SECTION = 2

    fun viewType(): Int = SECTION
}
