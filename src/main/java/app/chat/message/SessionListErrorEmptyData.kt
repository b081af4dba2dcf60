/*
 * Error or empty state row in the session list.
 */
package app.chat.message

import com.lanlatix.weparty.module.message.data.SessionListErrorEmptyType

/**
 * 异常空态
 *
 * @property type 空数据类型
 */
data class SessionListErrorEmptyData(val type: SessionListErrorEmptyType) : BaseItemHolder() {

    /**
     * A row of another class casts to null, which never equals the non-null type.
     */
    override fun isItemSame(newItem: BaseItemHolder): Boolean {
        return type == (newItem as? SessionListErrorEmptyData)?.type
    }

    override fun isContentSame(newItem: BaseItemHolder): Boolean {
        return this == newItem
    }
}
