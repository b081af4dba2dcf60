/*
 * Applies a couple level's online-notice look to the given views. Each call fetches that level's
 * config from the couple manager, and a level with no config leaves the view as it was.
 */
package coupleui

import android.widget.TextView
import com.lanlatix.frame.commonui.drawabletoolbox.DrawableBuilder
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.couple.data.CP_DEFAULT_URL_PREFIX
import com.lanlatix.weparty.couple.manager.getCoupleManager

/** The couple online notice's look for a couple level, from the level's config (CoupleManager.getLevelConfig). */
object CoupleOnlineStyle {
    private fun config(level: Int) = getCoupleManager().getLevelConfig(level)

    fun applyDeco(level: Int, view: NetworkImageView) {
        // The decoration value is a path joined to CP_DEFAULT_URL_PREFIX, while the background and
        // medal values below are used as full URLs.
        config(level)?.onlineNotifyDeco?.let { view.setImageUrl(CP_DEFAULT_URL_PREFIX + it) }
    }

    fun applyBg(level: Int, view: NetworkImageView) {
        config(level)?.let { view.setImageUrl(it.friendCardBgV2) }
    }

    fun applyButton(level: Int, view: TextView) {
        // With no gradient the method returns before touching the button, so the button keeps its
        // current background.
        val gradient = config(level)?.accentGradient ?: return
        view.background = DrawableBuilder().rectangle().gradient().startColor(gradient.startColor)
            .endColor(gradient.endColor).angle(gradient.angle).build()
    }

    fun applyLevel(level: Int, view: NetworkImageView) {
        config(level)?.let { view.setImageUrl(it.medal) }
    }
}
