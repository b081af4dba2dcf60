/*
 * Fills a FamilyMiniFragment's familyId from its arguments bundle.
 */
package com.lanlatix.weparty.family.home.fragment

import com.lanlatix.frame.router.Binder

class FamilyMiniFragment_IBinder : Binder {
    override fun bind(target: Any) {
        // Inject Object
        val realTarget = target as FamilyMiniFragment
        // A long under family_id wins, else a numeric string there is parsed, else the current
        // value stays.
        realTarget.familyId = if (realTarget.arguments == null) realTarget.familyId else realTarget.arguments?.getLong("family_id", if(realTarget.arguments != null) realTarget.arguments?.getString("family_id")?.toLongOrNull() ?: realTarget.familyId else realTarget.familyId) ?: 0
    }
}
