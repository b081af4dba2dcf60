/*
 * Supplies the ViewModelStore of the lazily held owner. The first invocation forces the lazy, so
 * the owner is resolved then rather than at construction.
 */
package com.lanlatix.weparty.room.ludo

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

class LudoRoomFragmentViewModelDefault8(
   private val ownerDelegate: Lazy<ViewModelStoreOwner> // 注意：ownerDelegate 是额外捕获的变量，对应 ownerProducer 计算出来的 owner
) : Function0<ViewModelStore> {
   override fun invoke(): ViewModelStore {
      return this.ownerDelegate.value.viewModelStore
   }
}
