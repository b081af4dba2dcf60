/*
 * Declares group message loading as LiveData streams of Result2: single-group and batch fetches, a
 * local-only batch read, customer service checks and a config lookup, plus clearing and release
 * calls. A single group defaults to 100 records and batches default to 30.
 */
package app.message

import androidx.lifecycle.LiveData
import app.chat.message.CustomerInfo
import app.chat.message.MsgLatestResult
import app.common.Result2

/**
 * 群消息仓库.
 */
interface GroupMessageRepository {
    /**
     * 获取群组的最新消息记录.
     */
    fun getLatestGroupMsgRecords(groupId: Long, count: Int = 100): LiveData<Result2<MsgLatestResult>>

    /**
     * 批量获取群组的最新消息记录.
     */
    fun getLatestMsgRecords(groupIds: List<Long>, count: Int = 30): LiveData<Result2<MsgLatestResult>>

    /**
     * 从本地批量获取群组的最新消息记录.
     */
    fun getLatestMsgRecordsFromLocal(groupIds: List<Long>, count: Int = 30): LiveData<Result2<MsgLatestResult>>

    /**
     * 检查是否是客服.
     */
    fun checkCustomerService(uids: List<Long>, caller: Boolean = true): LiveData<Map<Long, Boolean>>

    /**
     * 获取客服配置.
     */
    fun getConfigs(): LiveData<Result2<CustomerInfo>>

    fun clearLocal()

    fun clearAll()

    fun release()
}
