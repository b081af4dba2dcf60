package levelitem

/** The gift bags row (one tab per level). */
data class RewardHeader(val list: List<RewardGroup>) : LevelListItem
