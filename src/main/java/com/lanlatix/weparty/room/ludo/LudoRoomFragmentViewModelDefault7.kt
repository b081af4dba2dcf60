/*
 * Adapts an untyped producer into one returning a ViewModelStoreOwner; the cast throws
 * ClassCastException if the produced value is not an owner.
 */
package com.lanlatix.weparty.room.ludo

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

class LudoRoomFragmentViewModelDefault7(
   private val ownerProducer: Function0<*> // 注意：这里的 $ownerProducer 是额外捕获的变量
) : Function0<ViewModelStoreOwner> {
   override fun invoke(): ViewModelStoreOwner {
      return ownerProducer.invoke() as ViewModelStoreOwner
   }
}
