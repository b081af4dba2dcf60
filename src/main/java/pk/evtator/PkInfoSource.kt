package pk.evtator

import androidx.lifecycle.LiveData
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.module.bettingpk.data.PKInfoData

/**
 * PK 相关的数据源
 */
interface PkInfoSource {

    /**
     * 返回PkInfo
     */
    fun getPkInfoWithOwner(): LiveData<PKInfoData>

    /***
     *通过pkId获取一条pk 的数据
     */
    fun getPkInfoById(id: Long): LiveData<PKInfoData>

    /**
     * This and the getters below return NoSendCacheValueLiveData, unlike the two LiveData
     * getters above.
     */
    fun getPkStatusInfo(): NoSendCacheValueLiveData<PKInfoData>

    /**
     * pk的比赛结果
     */
    fun getPkResultInfo(): NoSendCacheValueLiveData<PKInfoData>

    /**
     * 每次PK 需要用来判断的PK信息
     */
    fun getPkInfoLive(): NoSendCacheValueLiveData<PKInfoData>

    /**
     * 一次PK 开始后，真正当前PK的PK数据
     */
    fun getCurrentPkInfo(): NoSendCacheValueLiveData<PKInfoData>

    /**
     * 用来存储整个pk过程中的数据
     * 作为PK的历史值记录
     */
    fun getPkInfoHistory(): NoSendCacheValueLiveData<PKInfoData>

    /**
     * PK的投注数据
     */
    fun getPkBetInfo(): NoSendCacheValueLiveData<PKInfoData>
}
