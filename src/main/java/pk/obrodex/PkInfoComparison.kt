/*
 * Compares PK records and PK package entries field by field, and a null other value always counts
 * as not equal.
 */
package pk.obrodex

import com.lanlatix.weparty.module.bettingpk.data.PKInfoData

/**
 * Only the thirteen listed fields are compared, so fields outside this list do not affect the
 * result.
 */
fun PKInfoData.isSamePkInfo(other: PKInfoData?): Boolean {
    return other?.let {
        gameId == it.gameId
        &&ownerId == it.ownerId
        &&ownerUid == it.ownerUid
        &&ownerImg == it.ownerImg
        &&ownerName == it.ownerName
        &&otherId == it.otherId
        &&otherUid == it.otherUid
        &&otherImg == it.otherImg
        &&otherName == it.otherName
        &&pkBet == it.pkBet
        &&pkResult == it.pkResult
        &&status == it.status
        &&time == it.time
    } ?: false
}
/**
 * Differences in goodsType, intimacyType or linkId alone still count as the same package.
 */
fun PkPackageInfos.isSamePkPackageInfo(other: PkPackageInfos?): Boolean {
    return other?.let {
        id == it.id
        &&img == it.img
        &&type == it.type
        &&value == it.value
        &&num == it.num
    } ?: false
}
