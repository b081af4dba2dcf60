package app.effect.video

import android.content.Context
import android.util.AttributeSet
import app.effect.base.BaseEffect
import app.effect.base.IdGenerator
import app.effect.listener.PlayListener
import com.lanlatix.frame.effect.video.VideoEffectView
import com.tencent.qgame.animplayer.inter.IFetchResource
import com.tencent.qgame.animplayer.util.ScaleType

/**
 * 视频特效
 * @property loop 循环次数
 * @property scaleType 拉伸模式，参考[ScaleType]
 * @property mute 是否静音
 * @property width 播放区域的宽度
 * @property height 播放区域的高度
 * @property fetchResource 自定义数据源
 * @property priority 优先级
 * @property playListener 播放监听器
 * @property timeoutMS 超时毫秒
 * @property playNow 是否立即播放，默认为false
 */
data class VideoEffectEntity(
    override val path: String,
    override val loop: Int = 0,
    val scaleType: ScaleType = ScaleType.CENTER_CROP,
    val mute: Boolean = false,
    val width: Int? = null,
    val height: Int? = null,
    val fetchResource: IFetchResource? = null,
    override val priority: String = IdGenerator.nextMaxId(),
    override val playListener: PlayListener? = null,
    override val timeoutMS: Long = 15000L,
    override val playNow: Boolean = false,
) : BaseEffect<VideoEffectView>() {

    /**
     * Returns a new VideoEffectView on every call and keeps no reference to it. The default
     * priority comes from IdGenerator.nextMaxId(), which is evaluated again for each instance that
     * does not pass one.
     */
    override fun createEffectView(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int): VideoEffectView {
        return VideoEffectView(ctx, attrs, defStyleAttr)
    }
}
