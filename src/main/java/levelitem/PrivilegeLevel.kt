package levelitem

/** A level's upgrade privileges; rewardResourceId is the first reward's resource. */
data class PrivilegeLevel(val level: Int, val rewardResourceId: Long, val list: List<PrivilegeItem>)
