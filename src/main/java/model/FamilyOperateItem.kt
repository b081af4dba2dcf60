package model

import androidx.annotation.StringRes
import com.lanlatix.weparty.R

/** One operation of the family operate sheet (FamilyOperateFragment): remove a member, edit the family, or leave it. */
sealed class FamilyOperateItem(@StringRes val textRes: Int) {
    object Delete : FamilyOperateItem(R.string.family_operate_delete)
    object Edit : FamilyOperateItem(R.string.family_operate_edit)
    object Leave : FamilyOperateItem(R.string.family_operate_leave)
}
