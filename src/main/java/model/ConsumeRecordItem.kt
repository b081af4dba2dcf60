package model

import walletmodel.ConsumeRecord

/**
 * One row of the coin spending history.
 */
data class ConsumeRecordItem(val record: ConsumeRecord)
