/*
 * Copies family_id from a FamilyDetailFragment's arguments into familyId, accepting a Long or
 * numeric String, else keeping the current value.
 */
package com.lanlatix.weparty.family.detail

import com.lanlatix.frame.router.Binder

class FamilyDetailFragment_IBinder : Binder {
    override fun bind(target: Any) {
        target as FamilyDetailFragment
        target.familyId = if (target.arguments == null) {
            target.familyId
        } else {
            val args = target.arguments?.getString("family_id")?.toLongOrNull() ?: target.familyId
            target.arguments?.getLong("family_id", args) ?: 0L
        }
    }
}
