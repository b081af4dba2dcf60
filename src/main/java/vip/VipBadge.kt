package vip

import android.view.View
import android.widget.ImageView
import app.level.getVipMedalRes

/** The VIP level's medal as a badge (levels one to six); any other level hides it. */
fun setVipBadge(vipLevel: Int, imageView: ImageView) {
    val res = getVipMedalRes(vipLevel)
    if (res == null) {
        imageView.visibility = View.GONE
    } else {
        imageView.setImageResource(res)
        imageView.visibility = View.VISIBLE
    }
}
