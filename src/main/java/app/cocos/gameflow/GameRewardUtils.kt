/*
 * Equality checks for reward entries and lists that compare only rank and reward, and walk lists
 * pairwise by index, so item order matters.
 */
package app.cocos.gameflow

import com.lanlatix.weparty.zalvovo.data.GameRewardData

internal fun isSameReward(data: GameRewardData?, data1: GameRewardData?): Boolean {
    if (data == null && data1 == null) {
        return true
    }
    // With one side null, the safe calls turn its rank and reward into null, so a non-null entry
    // whose rank and reward are both null still counts as equal.
    return data?.rank == data1?.rank && data?.reward == data1?.reward
}

internal fun isSameRewardList(list: List<GameRewardData>?, list1: List<GameRewardData>?): Boolean {
    if (list == null && list1 == null) {
        return true
    }
    if (list == null || list1 == null) {
        return false
    }
    if (list.size != list1.size) {
        return false
    }
    // Lists [A, B] and [B, A] come out different here even though they hold the same items,
    // because index i is compared only with index i.
    for (i in list.indices) {
        if (!isSameReward(list[i], list1[i])) {
            return false
        }
    }
    return true
}
