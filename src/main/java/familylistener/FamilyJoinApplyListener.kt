package familylistener

import familymodel.FamilyMember

/** The family contribution list's member rows ask whether the user owns the family, and hand on a member's "more" click. */
interface FamilyJoinApplyListener {
    fun isIamFamilyOwner(): Boolean

    fun onMemberMoreClick(contributionInfo: FamilyMember)
}
