/*
 * Network image view preset to render as a circle, showing the common default avatar drawable as
 * its placeholder until an image loads.
 */
package com.lanlatix.frame.commonui.fresco

import android.content.Context
import android.util.AttributeSet
import com.lanlatix.frame.commonui.R

/**
 * 头像显示
 *
 */
class AvatarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NetworkImageView(context, attrs, defStyleAttr) {

    init {
        setIsAsCircle(true)
        setDefaultImageResId(R.drawable.common_default_avatar_ic)
    }
}
