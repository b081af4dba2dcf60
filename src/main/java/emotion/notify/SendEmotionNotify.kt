/*
 * Client-side send-emotion notification read by Gson from the annotated JSON keys, where useScene
 * lands in scene with a default of 0. userInfo and configInfo are optional and default to null, so
 * notifications built in code may omit them.
 */
package emotion.notify

import com.lanlatix.weparty.module.emotion.data.EmotionInfo
import com.lanlatix.weparty.module.profile.data.UserInfo
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.SerializedName

/**
 * 通知发送表情
 */
data class SendEmotionNotify(
    @SerializedName("roomId") val roomId: Long,
    @SerializedName("fromUid") val fromUid: Long,
    @SerializedName("resultIndex") val resultIndex: Int,
    @SerializedName("emotionInfo") val emotionInfo: EmotionInfo,
    @SerializedName("useScene") val scene: Int = 0,
    @SerializedName("userInfo") @GsonNullable val userInfo: UserInfo? = null,
    @SerializedName("configInfo") @GsonNullable val configInfo: Map<Int, String>? = null,
) {
    // Local state flags, not part of equals/hashCode/toString
    var handled: Boolean = false
    /**
     * Both flags live in the class body, so copy() produces an instance with handled and acked
     * reset to false.
     */
    var acked: Boolean = false
}
