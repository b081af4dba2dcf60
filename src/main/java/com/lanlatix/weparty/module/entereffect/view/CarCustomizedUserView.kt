/*
 * Custom layout that shows a user's customized car-entry badge: an avatar frame (SVGA or static
 * image), the avatar, a nickname background and a shortened, colored nickname. bind takes styling
 * from CarCustomizedConfig and user data from RoomUserEnterAttr, and uses parseNickColor for the
 * name color.
 */
package com.lanlatix.weparty.module.entereffect.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.common.lazyNone
import app.roomuser.RoomUserEnterAttr
import app.ui.binding.CarCustomizedUserBinding
import app.ui.extensions.toFloatPx
import app.ui.extensions.isSvgaFile
import app.ui.extensions.setGone
import app.ui.extensions.setVisible
import com.lanlatix.frame.aab.util.ResourceHelper
import com.lanlatix.frame.data.json.getGson
import com.lanlatix.weparty.R
import com.lanlatix.weparty.module.profile.decorate.data.AvatarFrame
import com.lanlatix.weparty.module.profile.decorate.data.CarCustomizedConfig
import com.lanlatix.weparty.module.profile.decorate.data.DecorType
import com.lanlatix.weparty.module.profile.view.UserNameTextView
import com.google.gson.reflect.TypeToken

class CarCustomizedUserView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = CarCustomizedUserBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Looked up on first access, then reused by every bind.
     */
    private val avatarDefaultSize by lazyNone {
        ResourceHelper.getDimensionPixelSize(R.dimen.car_customized_user_avatar_size)
    }

    fun bind(config: CarCustomizedConfig, userEnterAttr: RoomUserEnterAttr) {
        binding.run {
            // A null ratio counts as 1.0. Only a positive ratio other than 1.0 resizes the frame,
            // so 1.5 on a 60px default gives 90px square. Any other ratio leaves the current size,
            // including one set by an earlier bind.
            val avatarBgRatio = config.avatarBgRatio ?: 1.0f
            if (avatarBgRatio > 0f && avatarBgRatio != 1.0f) {
                afCl.updateLayoutParams<LayoutParams> {
                    width = (avatarDefaultSize * avatarBgRatio).toInt()
                    height = (avatarDefaultSize * avatarBgRatio).toInt()
                }
            }
            if (config.avatarBg.isSvgaFile()) {
                avatarFrameIv.setGone()
                avatarFrameSvga.setVisible()
                // The user's own frame JSON is parsed only for SVGA extra config. A parse
                // exception is logged and treated as no data, so the SVGA still loads from
                // config.avatarBg.
                val avatarFrameJsonStr = userEnterAttr.userInfo?.configInfo?.get(DecorType.AVATAR_FRAME.value)
                val myFrameBean = try {
                    getGson().fromJson<AvatarFrame?>(avatarFrameJsonStr, object : TypeToken<AvatarFrame>() {}.type)
                } catch (e: Exception) {
                    Log.e("tag_gson", "froJsonErrorNull, e:$e")
                    null
                }
                // 头像框
                avatarFrameSvga.setUrl(config.avatarBg, myFrameBean?.extraConfig?.createSVGADynamicSupplier())
            } else {
                avatarFrameIv.setVisible()
                avatarFrameSvga.setGone()
                avatarFrameIv.setImageUrl(config.avatarBg)
            }
            // Uses the nested user info URL, falling back to getUserDynamicOrImgUrl when it is
            // null.
            avatarIv.setImageUrl(userEnterAttr.userInfo?.userInfo?.url ?: userEnterAttr.getUserDynamicOrImgUrl())
            nameBgIv.setImageUrl(config.nickBg)
            // Cut with a trailing ellipsis to fit the width 84.toFloatPx gives, measured with the
            // TextView's own paint.
            nameTv.text = TextUtils.ellipsize(UserNameTextView.formatName(userEnterAttr.uid, userEnterAttr.userNick), nameTv.paint, 84.toFloatPx(), TextUtils.TruncateAt.END)
            nameTv.setTextColor(parseNickColor(config.nickColor))
            nameTv.updateLayoutParams<LayoutParams> {
                // Bias comes from the user's car extra config, not the config argument; 0.5 when
                // absent.
                horizontalBias = userEnterAttr.userCarExtraConfig?.carCustomizedConfig?.horizontalBias ?: 0.5f
            }
        }
    }

    /**
     * Any exception from Color.parseColor, such as for a malformed string, falls back to the fixed
     * color resource.
     */
    fun parseNickColor(colorStr: String?): Int = try {
        Color.parseColor(colorStr)
    } catch (e: Exception) {
        ResourceHelper.getColor(R.color.color_FFFFE2B7)
    }
}
