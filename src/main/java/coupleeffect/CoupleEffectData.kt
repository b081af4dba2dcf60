package coupleeffect

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.effect.base.BaseEffect
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.couple.data.CoupleType
import com.lanlatix.weparty.couple.effect.CoupleOnMicEffectView

/**
 * The hearts over the seats of a couple (or friends) both on the mic: one heart of [width] px over each
 * uid's seat view (findSeatView; null when the user has no seat), placed relative to the effect view's
 * location on screen (getTouchEventView).
 */
class CoupleEffectData(
    val effectUrl: String,
    val marginBottom: Int,
    val type: CoupleType,
    val uids: List<Long>,
    val findSeatView: (Long) -> View?,
    val getTouchEventView: () -> IntArray,
    val width: Int = ScreenUtil.dp2px(DEFAULT_WIDTH_DP)
) : BaseEffect<CoupleOnMicEffectView>() {

    override val path: String
        get() = effectUrl

    override fun createEffectView(ctx: Context, set: AttributeSet?, defStyleAttr: Int): CoupleOnMicEffectView {
        return CoupleOnMicEffectView(ctx, set, defStyleAttr)
    }

    companion object {
        private const val DEFAULT_WIDTH_DP = 56f
    }
}
