/*
 * Holds the settings for one effect played through TCEffectView and supplies that view when
 * BaseEffect asks for one. Unless given, priority is taken from IdGenerator.nextMaxId() when the
 * object is built, timeoutMS defaults to 15000 ms and loop defaults to 0.
 */
package effect

import android.content.Context
import android.util.AttributeSet
import app.effect.base.BaseEffect
import app.effect.base.IdGenerator
import app.effect.listener.PlayListener
import com.lanlatix.frame.tceffect.effect.TCEffectView
import com.tencent.tcmediax.tceffectplayer.api.mix.IFetchResource

/**
 * TCSDK特效数据类
 */
data class TCEffectEntity(override val path: String,
    override val loop: Int = 0,
    val effectUrl: String? = null,
    val mute: Boolean = false,
    val width: Int? = null,
    val height: Int? = null,
    val fetchResource: IFetchResource? = null,
    override val priority: String = IdGenerator.nextMaxId(),
    override val playListener: PlayListener? = null,
    override val timeoutMS: Long = 15000 /*15s*/, override val playNow: Boolean = false
) : BaseEffect<TCEffectView>()
{
    override fun createEffectView(ctx: Context, attrs: AttributeSet?, defStyle: Int): TCEffectView
    {
        return TCEffectView(ctx, attrs, defStyle)
    }
}
