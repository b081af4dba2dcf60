package app.rank

data class RankListResult(
    val rankList: List<RankListItemData>,
    val mineRankInfo: RankListItemData? = null,
    val scoreType: Int = 0,
) {
    /**
     * visible is outside the constructor, so equals and copy ignore it and a copy starts visible.
     */
    var visible: Boolean = true

    /** False when the list could not be fetched (the list then is the one shown before). */
    var isSuccess: Boolean = true

    /**
     * This is true only when scoreType is exactly 1.
     */
    fun isScoreTypeOne() = scoreType == 1
}
