/*
 * Passes the uids chosen in the user search to CoupleFragment.onSearchUserResult, which handles
 * the picked user and the invite flow.
 */
package com.lanlatix.weparty.couple.fragment

import androidx.activity.result.ActivityResultRegistry
import com.lanlatix.weparty.search.SearchUsersResultLifecycleObserver

class CoupleSearchUsersObserver(
    private val coupleFragment: CoupleFragment,
    registry: ActivityResultRegistry
) : SearchUsersResultLifecycleObserver(registry) {
    override fun onUidsSelected(uidList: List<Long>) {
        coupleFragment.onSearchUserResult(uidList)
    }
}
