/*
 * Declares the contract for emotion (sticker) features. Lookups return LiveData: the package list,
 * one emotion's info and a paged list of names. sendEmotion takes a room, a scene and optional
 * recipients. Observable properties carry send events, panel state and whether sending is allowed.
 */
package app.emotion

import androidx.lifecycle.LiveData
import resource.Resource
import com.lanlatix.frame.mvvm.livedata.NoSendCacheValueLiveData
import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import com.lanlatix.weparty.module.emotion.data.EmotionLuckyNumber
import com.lanlatix.weparty.module.emotion.data.EmotionPackage
import com.lanlatix.weparty.module.room.data.SendEmotionScene
import emotion.notify.SendEmotionNotify

public interface EmotionService {
    /**
     * Each event pairs an emotion with its scene, the same two values that playEmotion and
     * sendEmotion take.
     */
    public val sendEmotionEvent: NoSendCacheValueLiveData<Pair<EmotionInfo, SendEmotionScene>>
    public val panelState: NoSendCacheValueLiveData<SendEmotionNotify>
    public val panelSwitchState: NoSendCacheValueLiveData<SendEmotionNotify>
    /**
     * 获取表情包
     */
    public fun getEmotionPackages(): LiveData<List<EmotionPackage>>
    public fun getEmotionInfo(emotionId: Int): LiveData<Resource<EmotionInfo>>
    /**
     * pageIndex and pageSize are plain Ints; the interface fixes no base index or bounds for them.
     */
    public fun getEmotionNameList(emotionId: Int, pageIndex: Int, pageSize: Int): LiveData<Resource<List<String>>>
    /**
     * 表情是否允许发送
     */
    public val emotionSendEnabled: NoSendCacheValueLiveData<Resource<Boolean>>
    /**
     * 播放表情
     */
    public fun playEmotion(emotionInfo: EmotionInfo, scene: SendEmotionScene)
    /**
     * 表情幸运数字
     */
    public val luckyNumbers: LiveData<Resource<EmotionLuckyNumber>>

    public fun setLoading(loading: Boolean)
    /**
     * targetUid and uids both default to null, so a caller may pass one, both or neither; the
     * signature sets no precedence between them.
     */
    public fun sendEmotion(
        roomId: Long,
        emotionId: Int,
        scene: SendEmotionScene,
        targetUid: Long? = null,
        uids: List<Long>? = null
    ): LiveData<Resource<Boolean>>

    //设置表情幸运数字
    public fun setLuckyNumber(emotionId: Int, luckyNumber: Int)
}
