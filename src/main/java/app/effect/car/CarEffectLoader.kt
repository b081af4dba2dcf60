/*
 * Describes a car entrance effect for BaseEffect to play. It holds the user's room-entry data, the
 * animation and banner type, scaling and goods settings. The loop count and play listener are
 * taken in as constructor arguments and exposed through BaseEffect's overridden members. Views are
 * built as CarEffectView.
 */
package app.effect.car

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import app.effect.base.BaseEffect
import app.effect.base.IdGenerator
import app.effect.listener.PlayListener
import app.roomuser.RoomUserEnterAttr
import com.lanlatix.weparty.effect.EffectAnimType
import com.lanlatix.weparty.module.entereffect.data.CarBannerType
import com.lanlatix.weparty.module.entereffect.effect.CarEffectView
import com.lanlatix.weparty.module.profile.decorate.data.GoodsExtraConfig

class CarEffectLoader(
    override val path: String,
    override val priority: String = IdGenerator.nextMaxId(),
    // 用户进房信息
    val userEnterAttr: RoomUserEnterAttr,
    // 动画类型
    val animType: EffectAnimType?,
    // 标签
    val tag: String? = null,
    val enabled: Boolean = false,
    val index: Int = 0,
    // 是否可打断
    val interruptible: Boolean = false,
    //气泡播放类型
    val bannerType: CarBannerType = CarBannerType.Normal,
    //动效播放回调
    enterConfig: PlayListener? = null,
    val scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP,
    val goodsConfig: GoodsExtraConfig? = null,
    loop: Int = 0
) : BaseEffect<CarEffectView>() {

    /**
     * Forwards the context, attributes and style to CarEffectView unchanged.
     */
    override fun createEffectView(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int): CarEffectView =
        CarEffectView(ctx, attrs, defStyleAttr)

    override val loop: Int = loop

    /**
     * The enterConfig argument becomes the callback that BaseEffect sees as playListener.
     */
    override val playListener: PlayListener? = enterConfig
}
