package com.lanlatix.weparty.family.manager

import familyroom.FamilyEvent

/** Hears changes of a family (FamilyInfoViewModel). */
interface FamilyEventListener {
    fun onFamilyEventChanged(event: FamilyEvent) {}
}
