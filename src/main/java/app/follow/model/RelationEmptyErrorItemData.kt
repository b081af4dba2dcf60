package app.follow.model

import com.lanlatix.weparty.module.follow.data.RelationEmptyErrorType

/**
 * 关注相关的空视图，错误视图UI界面数据
 */
data class RelationEmptyErrorItemData(val type : RelationEmptyErrorType) : RelationItemBase()
