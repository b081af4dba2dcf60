package listener

import familydata.FamilyJoinApply

/** Hears the owner's answer to a join application row (FamilyJoinApplyItemViewBinder). */
interface FamilyInfoListener {
    fun onAgreeFamilyJoinApplyClick(record: FamilyJoinApply) {}

    fun onRejectFamilyJoinApplyClick(record: FamilyJoinApply) {}
}
