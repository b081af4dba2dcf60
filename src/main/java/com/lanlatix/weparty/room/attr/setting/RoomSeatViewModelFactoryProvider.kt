/*
 * Creates a fresh RoomViewModelFactory on every invoke, so no factory instance is kept between
 * calls.
 */
package com.lanlatix.weparty.room.attr.setting

import androidx.lifecycle.ViewModelProvider
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import kotlin.jvm.functions.Function0

/**
 * @Description: 用于lazy属性委托"roomSeatViewModel"的factory参数
 */
internal object RoomSeatViewModelFactoryProvider : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = RoomViewModelFactory()
}
