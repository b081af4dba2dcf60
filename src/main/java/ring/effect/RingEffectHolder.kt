/*
 * Describes one ring-giving effect, with its giver, wearer, ring name and animation path. As a
 * BaseEffect, it supplies the RingEffectView that displays the effect.
 */
package ring.effect

import android.content.Context
import android.util.AttributeSet
import app.effect.base.BaseEffect
import com.lanlatix.weparty.module.room.data.RoomMember
import com.lanlatix.weparty.module.room.ring.RingEffectView

/**
 * ring.effect.RingEffectHolder
 *
 * @param fromMember 送人的人
 * @param toMember 被戴戒指的人
 * @param ringName  戒指名称
 * @param path  动画的地址
 */
class RingEffectHolder(
    val fromMember: RoomMember,
    val toMember: RoomMember,
    val ringName: String,
    override val path: String
) : BaseEffect<RingEffectView>() {
    /**
     * Each call builds a new RingEffectView from only the view constructor arguments; none of this
     * holder's fields are passed in.
     */
    override fun createView(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): RingEffectView {
        return RingEffectView(context, attrs, defStyleAttr)
    }
}
