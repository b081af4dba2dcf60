/*
 * Declares the rank feature contract: rank count, score per rank, a repository bound to a
 * lifecycle owner, and a suspend lookup of top-rank lists nested under two integer keys.
 */
package com.lanlatix.weparty.module.rank

import androidx.lifecycle.LifecycleOwner
import app.message.GroupMessageRepository as MessageRepository
import app.rank.RankListItemData
import com.lanlatix.frame.aab.ServiceHolder

interface IRankService : ServiceHolder<IRankService> {

    fun getRankCount(): Int

    fun getRankScore(rank: Int): Int

    fun observeRankInfo(owner: LifecycleOwner): MessageRepository?

    suspend fun getRankTopInfo(timeMillis: Long = System.currentTimeMillis()): Map<Int, Map<Int, List<RankListItemData>>>?

}
