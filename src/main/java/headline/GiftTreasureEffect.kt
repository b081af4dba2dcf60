/*
 * Describes a gift treasure effect for the headline runway. The effect system gets the path and
 * calls createEffectView to build the view. treasureInfo travels with the effect, and PlayCallback
 * passes playback reports on to the optional callback.
 */
package headline

import android.content.Context
import android.util.AttributeSet
import app.effect.base.BaseEffect
import app.effect.listener.PlayListener
import com.lanlatix.weparty.gift.data.GiftTreasureInfo
import com.lanlatix.weparty.headline.effect.GiftTreasureHeadlineEffectView
import effectcallback.EffectCallback

/** A gift treasure put into a room, on the headline runway, played by a GiftTreasureHeadlineEffectView. */
class GiftTreasureEffect(
    override val path: String,
    val treasureInfo: GiftTreasureInfo,
    callback: EffectCallback? = null
) : BaseEffect<GiftTreasureHeadlineEffectView>() {

    /**
     * With no callback there is no play listener, so completion and errors of this effect reach no
     * one.
     */
    override val playListener: PlayListener? = callback?.let { PlayCallback(it) }

    override fun createEffectView(ctx: Context, set: AttributeSet?, defStyleAttr: Int): GiftTreasureHeadlineEffectView =
        GiftTreasureHeadlineEffectView(ctx, set, defStyleAttr)
}
