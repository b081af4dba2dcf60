/*
 * Callback-based loader for user decorations and profile data. Only getAvatarFrame and getMomentBg
 * must be implemented. The other three default to empty bodies that never invoke their callbacks.
 */
package app.profile.callback

import app.common.Result2
import app.decor.DecorItem
import com.lanlatix.weparty.module.profile.data.UserInfo

internal interface DecorResourceLoader {
    fun getAvatarFrame(uid: Long, url: String?, callback: (Result2<DecorItem>) -> Unit)

    fun getMomentBg(uid: Long, url: String?, callback: (Result2<DecorItem>) -> Unit)

    fun getUserInfo(uid: Long, callback: (UserInfo) -> Unit) {}

    fun getAvatarFrame2(uid: Long, url: String?, callback: (Result2<DecorItem>) -> Unit) {}

    fun getUserStatus(uid: Long, callback: (Long, Boolean) -> Unit) {}
}
