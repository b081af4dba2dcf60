/*
 * Binds an already inflated fragment view to FragmentRoomSettingBinding. The view must contain the
 * child views the layout expects, or bind throws.
 */
package com.lanlatix.weparty.room.attr.setting

import android.view.View
import databinding.FragmentRoomSettingBinding
import kotlin.jvm.functions.Function1

/**
 * @Description: 用于属性委托"binding"的bind参数
 */
internal object RoomSettingBinder : Function1<View, FragmentRoomSettingBinding> {
    override fun invoke(view: View): FragmentRoomSettingBinding = FragmentRoomSettingBinding.bind(view)
}
