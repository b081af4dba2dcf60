package com.lanlatix.weparty.party.data

/** How the edit screens open (their "extra_edit_type"): to create an activity or to edit one. */
enum class PartyEditType(val type: Int) {
    Create(1),
    Edit(2)
}
