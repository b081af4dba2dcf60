/*
 * Fills FamilyMedalDialog.familyMedal from its arguments: with no arguments the field is left
 * alone, otherwise it takes the "family_medal" parcelable, or null when that key is missing or
 * holds another type.
 */
package com.lanlatix.weparty.family.detail.dialog

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.module.family.data.FamilyMedal

@PublishedApi
internal class FamilyMedalDialog_IBinder: Binder {
    override fun bind(target: Any) {
        val t = target as com.lanlatix.weparty.family.detail.dialog.FamilyMedalDialog
        t.familyMedal = if (t.arguments == null)  {
           t.familyMedal
        } else  {
            t.arguments?.getParcelable<FamilyMedal>("family_medal") as? FamilyMedal
        }
    }
}
