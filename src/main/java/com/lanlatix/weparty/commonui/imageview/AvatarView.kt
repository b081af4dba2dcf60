/*
 * Sets up the inherited GIF-capable network image view as an avatar at construction: drawn as a
 * circle, with common_default_avatar_ic as the default image and center-crop scaling.
 */
package com.lanlatix.weparty.commonui.imageview

import android.content.Context
import android.util.AttributeSet
import com.lanlatix.weparty.R
import com.facebook.drawee.drawable.ScalingUtils

class AvatarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : GIFImageView(context, attrs, defStyleAttr) {
    init {

        setIsAsCircle(true)
        setDefaultImageResId(R.drawable.common_default_avatar_ic)
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
    }
}
