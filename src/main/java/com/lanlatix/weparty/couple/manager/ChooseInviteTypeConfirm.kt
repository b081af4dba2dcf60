/*
 * Builds the confirm action for the invite-type picker; when it runs, it reads the adapter's
 * current selection and starts an invite for the inviting user with that type.
 */
package com.lanlatix.weparty.couple.manager

import com.lanlatix.frame.commonui.recycleview.adapter.MultiTypeListAdapter
import com.lanlatix.weparty.couple.data.CoupleType
import com.lanlatix.weparty.couple.data.CoupleTypeItem
import com.lanlatix.weparty.module.profile.data.UserInfo

internal fun CoupleManager.chooseInviteTypeConfirm(
    adapter: MultiTypeListAdapter<CoupleTypeItem>,
    inviterUserInfo: UserInfo
): () -> Unit {
    return {
        // Couple is used when no item is selected, and if several are selected, the last one in
        // list order wins.
        var selectedCoupleType = CoupleType.Couple
        adapter.items.forEach {
            val coupleTypeItem = it as? CoupleTypeItem
            if (coupleTypeItem != null && coupleTypeItem.isSelected) {
                selectedCoupleType = coupleTypeItem.type
            }
        }
        startInvite(inviterUserInfo, selectedCoupleType)
    }
}
