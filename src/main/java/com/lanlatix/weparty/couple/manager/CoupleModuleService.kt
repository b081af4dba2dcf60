package com.lanlatix.weparty.couple.manager

import com.lanlatix.weparty.module.couple.CoupleModule
import com.lanlatix.weparty.module.couple.ICoupleService
import com.lanlatix.weparty.module.couple.data.IntimacyBlockType

/**
 * The couple module's service (module CoupleModule's ICoupleService): its members hand on to the couple manager
 * (a class of its own, as the manager's getIntimacyInfo takes the same arguments as the module's with another answer).
 * The members no built file calls, or that need what the manager does not keep, keep the module's fallback answers.
 */
class CoupleModuleService : ICoupleService by CoupleModule.emptyService() {

    override fun getService(): ICoupleService = this

    override fun getCoupleId(): Long? = getCoupleManager().getCpUid()

    override suspend fun fetchCoupleUserIds(): Set<Long> = getCoupleManager().getCpUids()

    override fun refreshCoupleState() = getCoupleManager().getMyCpAndFriends()

    override fun blockIntimacy(targetUid: Long, blockType: IntimacyBlockType) =
        getCoupleManager().showNoIntimacyRemindDialog(targetUid, blockType)
}
