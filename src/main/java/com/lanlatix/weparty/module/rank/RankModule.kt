/*
 * Exposes the rank service as a singleton that forwards each call to whatever getService() returns
 * from the dynamic-module base class. The base class is given the feature name "rank" and a
 * fallback built by emptyService. Callers go through this object and never hold the implementation
 * directly.
 */
package com.lanlatix.weparty.module.rank

import androidx.lifecycle.LifecycleOwner
import app.message.GroupMessageRepository as MessageRepository
import app.rank.RankListItemData
import com.lanlatix.frame.aab.BaseDynamicModule

object RankModule : BaseDynamicModule<IRankService>(IRankService::class), IRankService {
    /**
     * Name handed to the base class to identify this feature.
     */
    override fun getFeatureName(): String = "rank"

    override fun getRankCount(): Int = getService().getRankCount()

    override fun getRankScore(rank: Int): Int = getService().getRankScore(rank)

    override fun observeRankInfo(owner: LifecycleOwner): MessageRepository? = getService().observeRankInfo(owner)

    override suspend fun getRankTopInfo(timeMillis: Long) = getService().getRankTopInfo(timeMillis)

    /**
     * Fallback values: one rank, score 0 for any rank, and null for the service, the repository
     * and the top-rank lookup, so callers must handle null results.
     */
    override fun emptyService(): IRankService {
        // 返回一个空实现
        return object : IRankService {
            override fun getService(): IRankService? {
                return null
            }

            override fun getRankCount(): Int {
                return 1
            }

            override fun getRankScore(rank: Int): Int {
                return 0
            }

            override fun observeRankInfo(owner: LifecycleOwner): MessageRepository? {
                return null
            }

            override suspend fun getRankTopInfo(timeMillis: Long): Map<Int, Map<Int, List<RankListItemData>>>? {
                return null
            }

        }
    }
}
