package com.lanlatix.weparty.brilelio.viewmodel

import com.lanlatix.weparty.brilelio.data.BrileLioData
import com.lanlatix.weparty.brilelio.data.BrileLioRewardItem

/** Today's treasure as the treasure dialog shows it: the treasure, its reward rows and the guard the user is in (club busy). */
data class BrileLioState(
    val data: BrileLioData?,
    val rewards: List<BrileLioRewardItem>?,
    val club: BrileLioData?
)
