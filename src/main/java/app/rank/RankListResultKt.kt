/*
 * Converts a response to a RankListResult, dropping board info and cp data.
 */
package app.rank

fun RankListRes.toRankListResult(): RankListResult {
    return RankListResult(rankList, mineRankInfo, scoreType)
}
