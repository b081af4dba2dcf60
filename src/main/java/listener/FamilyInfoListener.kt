package listener

import familydata.FamilyJoinApply
import model.FamilyOperateItem
import com.lanlatix.weparty.module.family.data.FamilyMedal

/** Hears the owner's answer to a join application row (FamilyJoinApplyItemViewBinder), and a click on a family of a rank. */
interface FamilyInfoListener {
    fun onFamilyClick(familyId: Long) {}

    fun onFamilyMedalClick(item: FamilyMedal) {}

    fun onAgreeFamilyJoinApplyClick(record: FamilyJoinApply) {}

    fun onRejectFamilyJoinApplyClick(record: FamilyJoinApply) {}

    fun onOperateItemClick(item: FamilyOperateItem) {}
}
