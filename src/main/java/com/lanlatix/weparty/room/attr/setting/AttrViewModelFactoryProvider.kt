/*
 * A zero-argument factory provider. Each invoke builds a new RoomViewModelFactory instead of
 * reusing an earlier instance.
 */
package com.lanlatix.weparty.room.attr.setting

import androidx.lifecycle.ViewModelProvider
import com.lanlatix.weparty.room.viewmodel.RoomViewModelFactory
import kotlin.jvm.functions.Function0

/**
 * @Description: 用于lazy属性委托"attrViewModel"的factory参数
 */
internal object AttrViewModelFactoryProvider : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = RoomViewModelFactory()
}
