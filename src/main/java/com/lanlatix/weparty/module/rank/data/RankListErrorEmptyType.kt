/*
 * Tells an empty rank list apart from a network failure.
 */
package com.lanlatix.weparty.module.rank.data

enum class RankListErrorEmptyType {
    ListEmpty,
    NetError
}
