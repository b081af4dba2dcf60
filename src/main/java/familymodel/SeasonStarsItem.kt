package familymodel

/** The family detail's row of this season's star members. */
data class SeasonStarsItem(val stars: List<StarItem>) {
    companion object {
        fun empty() = SeasonStarsItem(emptyList())
    }
}
