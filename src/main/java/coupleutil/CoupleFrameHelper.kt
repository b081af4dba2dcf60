package coupleutil

import android.view.View
import com.lanlatix.frame.commonui.imageview.ScaleSVGAImageView
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.couple.manager.getCoupleManager

/**
 * The couple card's level look (CoupleManager.getLevelConfig): the card background and the avatar frames. No couple
 * (a null level) shows neither. The SVGA backgrounds (levels 4 to 6) are not played: the card keeps its plain colour.
 */
object CoupleFrameHelper {

    fun bindBackground(level: Int?, ivBg: NetworkImageView, svgaBg: ScaleSVGAImageView) {
        val url = level?.let { getCoupleManager().getLevelConfig(it)?.cpCardBg }?.takeUnless { it.endsWith(".svga") }
        svgaBg.visibility = View.GONE
        ivBg.visibility = if (url == null) View.GONE else View.VISIBLE
        url?.let { ivBg.setImageUrl(it) }
    }

    fun bindAvatarFrame(level: Int?, frame: NetworkImageView) {
        val url = level?.let { getCoupleManager().getLevelConfig(it)?.personalAf }
        frame.visibility = if (url == null) View.GONE else View.VISIBLE
        url?.let { frame.setImageUrl(it) }
    }
}
