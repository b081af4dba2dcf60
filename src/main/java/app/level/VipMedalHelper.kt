/*
 * Turns a VIP level into visual styling: a medal drawable, a name gradient, a medal icon and a
 * list background. The last three come from LevelModule's per-level config. Each function fetches
 * the config on its own, so a missing config simply gives no gradient, a hidden medal or a null
 * image URL.
 */
package app.level

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.ui.extensions.applyHorizontalGradient
import com.lanlatix.frame.image.view.NetworkImageView
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.level.LevelModule
import com.lanlatix.weparty.module.profile.data.VIPLevel

fun getVipMedalRes(value: Int?) = when (value) {
    VIPLevel.ONE.level -> R.drawable.vip_medal_vip1
    VIPLevel.TWO.level -> R.drawable.vip_medal_vip2
    VIPLevel.THREE.level -> R.drawable.vip_medal_vip3
    VIPLevel.FOUR.level -> R.drawable.vip_medal_vip4
    VIPLevel.FIVE.level -> R.drawable.vip_medal_vip5
    VIPLevel.SIX.level -> R.drawable.vip_medal_vip6
    else -> null
}

fun applyNameGradient(level: Int, nameTv: AppCompatTextView) {
    // The gradient is used only when vipColorName is true and the color array is non-empty. A null
    // config counts as false.
    val colorName = LevelModule.getLevelConfig(level)?.vipColorName
    val colorNameArray = LevelModule.getLevelConfig(level)?.vipColorNameArray
    if (colorName == true && !colorNameArray.isNullOrEmpty()){
        nameTv.applyHorizontalGradient(colorNameArray, listOf(0f, 1f))
    }else{
        // Clearing the shader removes a gradient left on this text view by an earlier call.
        nameTv.paint.setShader(null)
    }
}

fun bindVipMedal(level: Int, vipMedalIv: NetworkImageView) {
    val medal = LevelModule.getLevelConfig(level)?.parseNewMedal()
    val icon = medal?.icon
    if (icon.isNullOrEmpty()) {
        vipMedalIv.visibility = View.GONE
    } else {
        vipMedalIv.visibility = View.VISIBLE
        vipMedalIv.setImageUrl(medal?.icon)
    }
}

fun bindVipBackground(level: Int, bgIv: NetworkImageView) {
    bgIv.setImageUrl(LevelModule.getLevelConfig(level)?.vipOnlineListBg)
}
