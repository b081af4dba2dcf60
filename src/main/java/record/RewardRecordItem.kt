package record

/** A row of the invite record list. */
data class RewardRecordItem(val record: InviteRecord)
