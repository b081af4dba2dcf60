/*
 * Family member row for a diffed list: two rows are the same item when their user uid matches, and
 * their contents compare follow state, select state and the owner and admin flags. When contents
 * differ, getChangePayload puts only the changed parts into a Bundle under the companion keys, so
 * an update can apply just those parts.
 */
package app.diff

import android.os.Bundle
import com.lanlatix.weparty.family.data.FollowState
import com.lanlatix.weparty.family.data.SelectState
import com.lanlatix.weparty.module.profile.data.UserInfo

data class FamilyMemberListData(
    val userInfo: UserInfo,
    var followState: FollowState = FollowState.UnFollow,
    var selectState: SelectState = SelectState.UnSelect,
) : DiffItem() {
    /**
     * Any item that is not a FamilyMemberListData casts to null here, so it matches only if this
     * row's uid is itself null.
     */
    override fun areItemsTheSame(newItem: DiffItem) =
        (newItem as? FamilyMemberListData)?.userInfo?.uid == userInfo.uid

    /**
     * Other UserInfo fields are not compared, so a change in only those fields counts as unchanged
     * content.
     */
    override fun areContentsTheSame(newItem: DiffItem) =
        newItem is FamilyMemberListData && newItem.followState == followState && (newItem.selectState == selectState) && newItem.userInfo.isFamilyAdmin == userInfo.isFamilyAdmin && newItem.userInfo.isFamilyOwner == userInfo.isFamilyOwner

    override fun getChangePayload(newItem: DiffItem): Bundle {
        // An item of another type gets the base class's empty Bundle.
        if (newItem !is FamilyMemberListData) return super.getChangePayload(newItem)
        return Bundle().apply {
            if (this@FamilyMemberListData.selectState != newItem.selectState) {
                putSerializable(KEY_SELECT_STATE, newItem.selectState)
            }
            if (this@FamilyMemberListData.followState != newItem.followState) {
                putSerializable(KEY_FOLLOW_STATE, newItem.followState)
            }
            // A change of owner or admin role is reported as the new owner flag
            if (this@FamilyMemberListData.userInfo.isFamilyOwner != newItem.userInfo.isFamilyOwner || this@FamilyMemberListData.userInfo.isFamilyAdmin != newItem.userInfo.isFamilyAdmin) {
                putSerializable(KEY_MEMBER_INFO_STATE, newItem.userInfo.isFamilyOwner)
            }
        }
    }

    companion object {
        const val KEY_SELECT_STATE = "KEY_SELECT_STATE"
        const val KEY_FOLLOW_STATE = "KEY_FOLLOW_STATE"
        const val KEY_MEMBER_INFO_STATE = "KEY_MEMBER_INFO_STATE"
    }
}
