package avatareffect

import android.content.Context
import android.util.AttributeSet
import app.effect.base.BaseEffect
import app.effect.base.IdGenerator
import app.effect.listener.PlayListener
import effect.EffectConstants
import effectcallback.EffectCallback
import roomenter.TransferRecord

/**
 * A user's room enter effect: the car file at url (SVGA or video), or with isAvatar the user's avatar in
 * the frame of their level with their name. marginTop shifts it down (the 12-mic layout); the sound is
 * off while the user's mic is on. The current user's own entry (the self tag) plays before the others
 * waiting.
 */
class AvatarEffectRequest(
    val url: String,
    val tag: String,
    val notify: TransferRecord,
    val isAvatar: Boolean = false,
    val marginTop: Int = 0,
    val micEnabled: Boolean = false,
    val callback: EffectCallback? = null
) : BaseEffect<AvatarEffectView>() {

    override val path: String
        get() = url

    override val priority: String =
        if (tag == EffectConstants.getSelfTag()) IdGenerator.nextMinId() else IdGenerator.nextMaxId()

    override val playListener: PlayListener = object : PlayListener {
        override fun onComplete() {
            callback?.onComplete()
        }

        override fun onInfiniteLoop() {
            callback?.onInfiniteLoop()
        }

        override fun onError(code: Int) {
            callback?.onError(code)
        }
    }

    override fun createEffectView(ctx: Context, set: AttributeSet?, defStyleAttr: Int): AvatarEffectView {
        return AvatarEffectView(ctx, set, defStyleAttr)
    }
}
