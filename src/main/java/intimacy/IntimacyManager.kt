package intimacy

import com.lanlatix.weparty.module.couple.CoupleModule

/**
 * The signed-in user's intimacy relations, as the couple module knows them.
 */
object IntimacyManager {

    val instance: IntimacyManager get() = this

    /** The users the signed-in user is bound to (the couple module's couple, if any). */
    fun getIntimacyList(): List<Long> = listOfNotNull(getCoupleInfo())

    /** The signed-in user's couple, null without one. */
    fun getCoupleInfo(): Long? = CoupleModule.getCoupleId()

    /** The same users as a set (the gift panel checks intimacy gift receivers against it). */
    fun cpUidSet(): Set<Long> = getIntimacyList().toSet()
}
