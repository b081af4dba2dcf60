/*
 * Checks activity config and status objects for equality field by field, and the status check
 * hands its config part to the config check.
 */
package party.activity

import com.lanlatix.weparty.module.party.data.PartyActivityConfigInfo
import com.lanlatix.weparty.module.party.data.PartyActivityStatusInfo

/**
 * True only when all eight listed config fields are equal by ==; config fields not named here do
 * not affect the result.
 */
fun PartyActivityConfigInfo.isSameActivityConfig(other: PartyActivityConfigInfo): Boolean {
    return this.activityType == other.activityType && this.activityStartupTime == other.activityStartupTime &&
            this.activityDuration == other.activityDuration && this.activityCover == other.activityCover &&
            this.description == other.description &&  this.topic == other.topic &&
            this.banner == other.banner && this.notifyFans == other.notifyFans
}

fun PartyActivityStatusInfo.isSameActivityStatus(other: PartyActivityStatusInfo): Boolean {
    // This includes leftSeconds and numSubscribed, so two snapshots of one activity taken at
    // different moments can compare as different; && stops at the first mismatch.
    return this.activityId == other.activityId && this.configInfo.isSameActivityConfig(other.configInfo) &&
            this.creatorId == other.creatorId && this.numSubscribed == other.numSubscribed &&
            this.relatedRoomId == other.relatedRoomId && this.roomOnline == other.roomOnline &&
            this.leftSeconds == other.leftSeconds && this.subscribed == other.subscribed &&
            this.activityStatus == other.activityStatus && this.creatorUid == other.creatorUid &&
            this.activityCanUpdate == other.activityCanUpdate
}
