/*
 * Builds a new RoomViewModelFactory on each invoke, so every caller gets its own factory instance.
 */
package com.lanlatix.weparty.room.attr.setting

import androidx.lifecycle.ViewModelProvider
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import kotlin.jvm.functions.Function0

/**
 * @Description: 用于lazy属性委托"memberViewModel"的factory参数
 */
internal object MemberViewModelFactoryProvider : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = RoomViewModelFactory()
}
