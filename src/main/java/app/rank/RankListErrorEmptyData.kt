/*
 * List entry holding only an error or empty type, compared by the inherited isSameAs.
 */
package app.rank

import com.lanlatix.weparty.module.rank.data.RankListErrorEmptyType

data class RankListErrorEmptyData(val type: RankListErrorEmptyType) : RankItem()
