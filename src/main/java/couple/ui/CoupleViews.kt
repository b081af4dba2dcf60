/*
 * Binds couple intimacy-level visuals onto Android views. Each helper looks up the rank config for
 * a level through CoupleModule.getIntimacyRank and applies a gradient, a remote image URL or a
 * bundled drawable. In the card helpers, a null or 0 level selects a bundled drawable. A missing
 * or unsupported config URL falls back to a default remote URL. Card helpers pair a
 * NetworkImageView with an SVGA view: SVGA URLs go to the SVGA view, and other formats show the
 * static image and hide the SVGA view.
 */
package couple.ui

import android.annotation.SuppressLint
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.locale.LocaleManagerHolder
import com.lanlatix.frame.app.ui.extensions.isViewBindingValid
import com.lanlatix.frame.app.ui.extensions.setInvisible
import com.lanlatix.frame.app.ui.extensions.setVisible
import com.lanlatix.frame.diff.DiffItem
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.frame.locale.language.data.Language
import com.lanlatix.frame.util.ScreenUtil
import com.lanlatix.weparty.R
import com.lanlatix.frame.commonui.drawabletoolbox.DrawableBuilder
import com.lanlatix.weparty.module.couple.CoupleModule
import com.lanlatix.weparty.module.couple.data.CoupleUserInfo
import com.lanlatix.weparty.module.couple.data.LoveHouseType
import com.lanlatix.weparty.module.couple.data.defaultCpBgCard
import com.lanlatix.weparty.module.couple.data.defaultCpPairAf
import com.lanlatix.weparty.module.couple.data.defaultCpPersonalAf
import com.lanlatix.weparty.module.couple.data.defaultFriendBgCardAr
import com.lanlatix.weparty.module.couple.data.defaultFriendBgCardEn
import com.opensource.svgaplayer.WenextSvgaView
import com.opensource.svgaplayer.control.SvgaLogger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Builds a gradient from the rank's notifyBtnColor start, end and angle. A null level is looked up
 * as 0. If the rank or the color is missing, the view's existing background is left untouched.
 */
fun setCoupleBackground(level: Int?, view: View) {
    val rankConfig = CoupleModule.getIntimacyRank(level ?: 0)
    val gradientColor = rankConfig?.notifyBtnColor ?: return
    val drawable = DrawableBuilder().OooOo().OooOoO0().OooOOOo(true).OooOo00()
        .Oooo000(gradientColor.startColor).OooOOO0(gradientColor.endColor).OooO0OO(gradientColor.angle)
        .OooO0oO()
    view.background = drawable
}

/**
 * Only values above 999 get grouping separators, so 1000 becomes "1,000" under an English default
 * locale while 999 stays "999". Negative numbers are never above 999, so -5000 stays "-5000".
 */
fun formatCount(count: Int): String {
    return if (count > 999) {
        String.format("%,d", count)
    } else {
        count.toString()
    }
}

/**
 * Checks only the suffix, case-sensitively. "a.PNG", "a.jpg" or a URL with a query string after
 * ".png" are all rejected.
 */
fun isSupportedImageUrl(url: String): Boolean {
    return url.endsWith("svga") || url.endsWith("webp") || url.endsWith("png")
}

/**
 * Formats epoch milliseconds in the default time zone and locale, with a new SimpleDateFormat on
 * each call. An invalid pattern throws IllegalArgumentException.
 */
@SuppressLint("SimpleDateFormat")
fun formatTime(time: Long, format: String): String {
    val date = Date(time)
    val simpleDateFormat = SimpleDateFormat(format)
    return simpleDateFormat.format(date)
}

/**
 * Chooses the marryCardBg or coupleCardBg background by info.status. A null info, a null level or
 * level 0 shows the bundled default drawable instead.
 */
fun setCoupleCard(info: CoupleUserInfo?, imageView: NetworkImageView, svgaImageView: WenextSvgaView) {
    val level = info?.level
    if (info == null || level == null || level == 0) {
        svgaImageView.setInvisible()
        imageView.visibility = View.VISIBLE
        imageView.setActualImageResource(R.drawable.couple_card_bg_default)
    } else {
        val rankConfig = CoupleModule.getIntimacyRank(level)
        val url = if (LoveHouseType.isMarried(info.status)) {
            rankConfig?.marryCardBg
        } else {
            rankConfig?.coupleCardBg
        }
        val url2 = (url ?: defaultCpBgCard)
        // For example, a configured ".jpg" URL fails isSupportedImageUrl and is replaced by
        // defaultCpBgCard.
        val url3 = if (isSupportedImageUrl(url2)) url2 else defaultCpBgCard
        if (url3.endsWith("svga")) {
            svgaImageView.setVisible()
            // This branch leaves imageView's visibility as it was. The static image is hidden only
            // when the SVGA view invokes this callback, and only while isViewBindingValid holds.
            svgaImageView.setUrl(url3, listener = object : SvgaLogger {
                override fun OooO0Oo(source: String?, item: DiffItem?) {
                    if (imageView.isViewBindingValid()) {
                        imageView.setInvisible()
                    }
                }
            })
        } else {
            imageView.setVisible()
            svgaImageView.setInvisible()
            imageView.setImageUrl(url3)
        }
    }
}

/**
 * Shows the rank's coupleLevelMedal. A null or empty URL, or no rank config, hides the view.
 */
fun setCoupleAvatar(level: Int?, imageView: NetworkImageView) {
    val rankConfig = CoupleModule.getIntimacyRank(level ?: 0)
    val image = rankConfig?.coupleLevelMedal
    if (image.isNullOrEmpty()) {
        imageView.setInvisible()
    } else {
        imageView.visibility = View.VISIBLE
        imageView.setImageUrl(image)
    }
}

/**
 * A null level hides the icon, and 0 shows the bundled default. Any other level shows coupleLvBg,
 * but a missing config or an unsupported URL hides the icon.
 */
fun setLevelIcon(level: Int?, imageView: NetworkImageView) {
    if (level == null) {
        imageView.setInvisible()
    } else if (level == 0) {
        imageView.visibility = View.VISIBLE
        imageView.setActualImageResource(R.drawable.couple_level_default_ic)
    } else {
        val rankConfig = CoupleModule.getIntimacyRank(level)
        val url = rankConfig?.coupleLvBg ?: ""
        if (isSupportedImageUrl(url)) {
            imageView.run {
                visibility = View.VISIBLE
                setImageUrl(url)
            }
        } else {
            imageView.setInvisible()
        }
    }
}

/**
 * Uses the same gradient recipe as setCoupleBackground, but from notifyCardColor, with a 12dp
 * value converted to pixels. The result is set as the image drawable rather than the background. A
 * missing color leaves the view untouched.
 */
fun setCoupleBadgeBackground(level: Int?, imageView: AppCompatImageView) {
    val rankConfig = CoupleModule.getIntimacyRank(level ?: 0)
    val gradientColor = rankConfig?.notifyCardColor ?: return
    val drawable = DrawableBuilder().OooOo().OooOO0o(ScreenUtil.dpToPx(12f))
        .OooOOOo(true).OooOo00()
        .Oooo000(gradientColor.startColor).OooOOO0(gradientColor.endColor).OooO0OO(gradientColor.angle)
        .OooO0oO()
    imageView.setImageDrawable(drawable)
}

/**
 * Like setCoupleAvatar, but shows the rank's notifyDeco image.
 */
fun setCoupleBadge(level: Int?, imageView: NetworkImageView) {
    val rankConfig = CoupleModule.getIntimacyRank(level ?: 0)
    val image = rankConfig?.notifyDeco
    if (image.isNullOrEmpty()) {
        imageView.setInvisible()
    } else {
        imageView.visibility = View.VISIBLE
        imageView.setImageUrl(image)
    }
}

/**
 * Uses the same SVGA-or-static split as setCoupleCard, reading pairAvatarFrame with
 * defaultCpPairAf as the fallback.
 */
fun setPairCard(level: Int?, imageView: NetworkImageView, svgaImageView: WenextSvgaView) {
    if (level == null || level == 0) {
        imageView.visibility = View.VISIBLE
        svgaImageView.setInvisible()
        imageView.setActualImageResource(R.drawable.couple_pair_af_default)
    } else {
        val rankConfig = CoupleModule.getIntimacyRank(level)
        val frame = rankConfig?.pairAvatarFrame ?: defaultCpPairAf
        val url = if (isSupportedImageUrl(frame)) frame else defaultCpPairAf
        if (url.endsWith("svga")) {
            svgaImageView.setVisible()
            svgaImageView.setUrl(url, listener = object : SvgaLogger {
                override fun OooO0Oo(source: String?, item: DiffItem?) {
                    if (imageView.isViewBindingValid()) {
                        imageView.setInvisible()
                    }
                }
            })
        } else {
            imageView.setVisible()
            svgaImageView.setInvisible()
            imageView.setImageUrl(url)
        }
    }
}

/**
 * The config URL is passed to setImageUrl without a format check. The non-default branch leaves
 * visibility as it was.
 */
fun setPersonalCard(level: Int?, imageView: NetworkImageView) {
    if (level == null || level == 0) {
        imageView.visibility = View.VISIBLE
        imageView.setActualImageResource(R.drawable.couple_personal_af_default)
    } else {
        val rankConfig = CoupleModule.getIntimacyRank(level)
        val url = rankConfig?.personalAvatarFrame ?: defaultCpPersonalAf
        imageView.setImageUrl(url)
    }
}

/**
 * Arabic or English defaults follow the current language. A null LocaleManagerHolder instance
 * counts as not Arabic. Other levels read friendCardBgV2 and fall back to the matching default
 * URL.
 */
fun setFriendCard(level: Int?, imageView: NetworkImageView, svgaImageView: WenextSvgaView) {
    if (level == null || level == 0) {
        imageView.visibility = View.VISIBLE
        svgaImageView.setInvisible()
        imageView.setActualImageResource(
            if (LocaleManagerHolder.getInstance()?.currentLanguage == Language.AR) R.drawable.couple_friend_card_bg_default_ar else R.drawable.couple_friend_card_bg_default_en
        )
    } else {
        val isAr = LocaleManagerHolder.getInstance()?.currentLanguage == Language.AR
        val defaultImg = if (isAr) defaultFriendBgCardAr else defaultFriendBgCardEn
        val rankConfig = CoupleModule.getIntimacyRank(level)
        val url = rankConfig?.friendCardBgV2 ?: defaultImg
        val url2 = if (isSupportedImageUrl(url)) url else defaultImg
        if (url2.endsWith("svga")) {
            svgaImageView.setVisible()
            svgaImageView.setUrl(url2, listener = object : SvgaLogger {
                override fun OooO0Oo(source: String?, item: DiffItem?) {
                    if (imageView.isViewBindingValid()) {
                        imageView.setInvisible()
                    }
                }
            })
        } else {
            imageView.setVisible()
            svgaImageView.setInvisible()
            imageView.setImageUrl(url2)
        }
    }
}

/**
 * Returns midnight of the given day in the default time zone. month is zero-based as in Calendar,
 * so 0 means January. The default lenient Calendar rolls month 12 into the next year.
 */
fun toTimestamp(year: Int, month: Int, day: Int): Long {
    val calendar: Calendar = Calendar.getInstance()
    calendar.set(year, month, day, 0, 0, 0)
    // set(year, month, day, h, m, s) keeps the milliseconds taken from getInstance, so they must
    // be cleared for a repeatable result.
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar.timeInMillis
}
