package levelitem

import com.lanlatix.weparty.level.data.GiftItemData
import com.lanlatix.weparty.level.data.LevelStatus

/** A level's gift bag: its gifts and whether the user can claim it. */
data class RewardGroup(val level: Int, val list: List<GiftItemData>, val state: LevelStatus)
