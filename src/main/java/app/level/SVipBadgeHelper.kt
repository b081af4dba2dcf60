/*
 * Maps SVIP and level values to badge drawables, checks level thresholds, and binds SVIP chat
 * backgrounds and labels onto image views. Level checks compare plain ints against the level
 * numbers of SVIPLevel entries. Image binding chooses what is visible: either a companion view,
 * from the path, or the label itself, from a LevelModule config lookup. The functions keep no
 * shared state and can be called in any order.
 */
package app.level

import android.net.Uri
import android.view.View
import android.widget.ImageView
import app.level2.backgroundNames
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.frame.util.fileExistsByPath
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.level.LevelModule
import com.lanlatix.weparty.module.profile.data.SVIPLevel
import com.lanlatix.weparty.module.profile.data.SVIPLevel.Companion.isAtLeast
import com.lanlatix.weparty.module.profile.data.UserInfo
import java.io.File

/**
 * Returns null for a null value or any value that is not the level of entries ONE through EIGHT,
 * so callers must handle a missing badge.
 */
fun getSVipBadgeRes(value: Int?) = when (value) {
    SVIPLevel.ONE.level -> R.drawable.commonui_svip1_tag_ic
    SVIPLevel.TWO.level -> R.drawable.commonui_svip2_tag_ic
    SVIPLevel.THREE.level -> R.drawable.commonui_svip3_tag_ic
    SVIPLevel.FOUR.level -> R.drawable.commonui_svip4_tag_ic
    SVIPLevel.FIVE.level -> R.drawable.commonui_svip5_tag_ic
    SVIPLevel.SIX.level -> R.drawable.commonui_svip6_tag_ic
    SVIPLevel.SEVEN.level -> R.drawable.commonui_svip7_tag_ic
    SVIPLevel.EIGHT.level -> R.drawable.commonui_svip8_tag_ic
    else -> null
}

fun isSVipSixOrAbove(value: Int): Boolean {
    return value >= SVIPLevel.SIX.level
}

fun isSVipFiveOrAbove(level: SVIPLevel): Boolean {
    return level.level >= SVIPLevel.FIVE.level
}

fun isHighSVipUser(info: UserInfo?): Boolean {
    if (info == null) return false
    // Both conditions are required: a user level of 19 returns false whatever the isAtLeast check
    // against SEVEN yields.
    return info.level >= 20 && SVIPLevel.SEVEN.isAtLeast(info.sVipLevel)
}

// Built-in backgrounds and existing local files hide [view]; anything else shows it and clears the image.
fun bindSVipImage(iv: ImageView, path: String, view: View? = null) {
    when (path) {
        "svip_chat_default_bg_1" -> {
            view?.setGone()
            iv.setImageResource(R.drawable.message_session_detail_svip_default_bg_1)
        }
        "svip_chat_default_bg_2" -> {
            view?.setGone()
            iv.setImageResource(R.drawable.message_session_detail_svip_default_bg_2)
        }
        "default" -> {
            view?.setVisible()
            iv.setImageDrawable(null)
        }
        else -> {
            // Any other string is treated as a file path, and a missing file falls back to the
            // same result as "default".
            if (path.fileExistsByPath()) {
                view?.setGone()
                iv.setImageURI(Uri.fromFile(File(path)))
            } else {
                view?.setVisible()
                iv.setImageDrawable(null)
            }
        }
    }
}

fun bindSVipLabel(level: Int, sVipLabelIv: NetworkImageView) {
    // Zero or negative levels hide the label without a config lookup. A positive level with no
    // icon config or an empty labelUrl hides it too.
    if (level <= 0) {
        sVipLabelIv.setGone()
    } else {
        val url = LevelModule.getLevelIcon(level)?.labelUrl
        if (url.isNullOrEmpty()) {
            sVipLabelIv.setGone()
        } else {
            sVipLabelIv.setVisible()
            sVipLabelIv.run {
                // The URL is set inside a posted runnable, so it is applied only after the view
                // has been made visible and the view's queue runs it.
                post { sVipLabelIv.setImageUrl(url) }
            }
        }
    }
}

/**
 * Membership is checked against backgroundNames, whereas isDefaultPath below matches only the
 * single literal "default".
 */
fun isNotDefaultPath(path: String) = !backgroundNames.contains(path)

fun isDefaultPath(path: String) = path == "default"
