/*
 * Reads FamilyContributionListFragment.familyId from "family_id": a Long is taken as is, a numeric
 * String such as "42" is parsed to 42, and a missing or unparsable value keeps the field
 * unchanged, as do absent arguments.
 */
package com.lanlatix.weparty.family.detail.fragment

import com.lanlatix.frame.router.Binder

@PublishedApi
internal class FamilyContributionListFragment_IBinder: Binder {
    override fun bind(target: Any) {
        val t = target as com.lanlatix.weparty.family.detail.fragment.FamilyContributionListFragment
        t.familyId = if (t.arguments == null)  {
            t.familyId
        } else  {
            t.arguments?.getLong("family_id", t.arguments?.getString("family_id")?.toLongOrNull() ?: t.familyId) ?: 0L
        }
    }
}
