/*
 * Fills a FamilyOperateFragment's familyId and memberId from its arguments bundle, each
 * independently, using the same lookup.
 */
package com.lanlatix.weparty.family.home.fragment

import com.lanlatix.frame.router.Binder

class FamilyOperateFragment_IBinder : Binder {
    override fun bind(target: Any) {
        // Inject Object
        val realTarget = target as FamilyOperateFragment
        // Bundle.getLong returns its fallback when the key is missing or not a long, so a string
        // such as "42" becomes 42.
        realTarget.familyId = if (realTarget.arguments == null) realTarget.familyId else realTarget.arguments?.getLong("family_id", if(realTarget.arguments != null) realTarget.arguments?.getString("family_id")?.toLongOrNull() ?: realTarget.familyId else realTarget.familyId) ?: 0
        realTarget.memberId = if (realTarget.arguments == null) realTarget.memberId else realTarget.arguments?.getLong("member_id", if(realTarget.arguments != null) realTarget.arguments?.getString("member_id")?.toLongOrNull() ?: realTarget.memberId else realTarget.memberId) ?: 0
    }
}
