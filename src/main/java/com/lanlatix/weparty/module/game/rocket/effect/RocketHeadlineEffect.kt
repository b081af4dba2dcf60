/*
 * Describes one rocket level-upgrade headline for the effect queue. It carries the
 * RocketUpgradeNotify and builds the RocketHeadlineEffectView that plays it. createView passes the
 * headline listener to that view, and the view's play reads levelUpgradeNotify back from this
 * object. By default each instance gets a fresh priority from IdGenerator.nextMaxId() and the
 * view's 110-second timeout.
 */
package com.lanlatix.weparty.module.game.rocket.effect

import android.content.Context
import android.util.AttributeSet
import app.effect.base.BaseEffect
import app.effect.base.IdGenerator
import app.effect.listener.PlayListener
import rocket.RocketUpgradeNotify

class RocketHeadlineEffect(
    override val path: String = "",
    val levelUpgradeNotify: RocketUpgradeNotify,
    override val priority: String = IdGenerator.nextMaxId(),
    override val timeoutMs: Long = RocketHeadlineEffectView.EFFECT_VIEW_TIME_OUT,
    override val playListener: PlayListener? = null,
    var headlineOpListener: HeadlineOpListener? = null
): BaseEffect<RocketHeadlineEffectView>() {


    override fun createView(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): RocketHeadlineEffectView {
        // The listener is copied once, when the view is created, so assigning headlineOpListener
        // on this effect afterwards does not reach a view that already exists.
        return RocketHeadlineEffectView(context, attrs, defStyleAttr).also {
            it.headlineOpListener = headlineOpListener
        }
    }

    /**
     * Compares all six constructor properties, including both listeners through their own equals,
     * so hashCode below must combine exactly the same set.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RocketHeadlineEffect) {
            return false
        }
        if(path != other.path) {
            return false
        }
        if(levelUpgradeNotify != other.levelUpgradeNotify) {
            return false
        }
        if(priority != other.priority) {
            return false
        }
        if(timeoutMs != other.timeoutMs) {
            return false
        }
        if(playListener != other.playListener) {
            return false
        }
        if(headlineOpListener != other.headlineOpListener) {
            return false
        }
        return true
    }

    /**
     * Uses the usual 31-multiplier combination over the fields that equals checks. A null listener
     * hashes through Kotlin's nullable hashCode extension, which gives 0.
     */
    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + levelUpgradeNotify.hashCode()
        result = 31 * result + priority.hashCode()
        result = 31 * result + timeoutMs.hashCode()
        result = 31 * result + playListener.hashCode()
        result = 31 * result + headlineOpListener.hashCode()
        return result
    }

    override fun toString(): String {
        return "RocketHeadlineEffectEntity(path=$path, " +
                "levelUpgradeNotify=$levelUpgradeNotify, " +
                "priority=$priority, " +
                "timeoutMS=$timeoutMs, " +
                "playListener=$playListener, " +
                "headlineOpListener=$headlineOpListener)"
    }

}
