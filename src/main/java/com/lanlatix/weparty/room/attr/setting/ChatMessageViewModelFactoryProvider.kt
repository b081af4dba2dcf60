/*
 * Hands out a newly built RoomViewModelFactory on each invoke. It shares no factory instance with
 * the other room ViewModel providers.
 */
package com.lanlatix.weparty.room.attr.setting

import androidx.lifecycle.ViewModelProvider
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import kotlin.jvm.functions.Function0

/**
 * @Description: 用于lazy属性委托"chatMessageViewModel"的factory参数
 */
internal object ChatMessageViewModelFactoryProvider : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = RoomViewModelFactory()
}
