package model

import record.InviteRecord

/** A user the big supporter invited, as the invite page counts it. */
data class InviteRecordItem(val record: InviteRecord)
