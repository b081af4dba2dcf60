/*
 * Supplies CreationExtras for view-model creation. It takes them from an optional producer first
 * and otherwise from the owner.
 */
package com.lanlatix.weparty.room.ludo

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

class LudoRoomFragmentViewModelDefault9(
   private val extrasProducer: Function0<CreationExtras?>?,
   private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
   override fun invoke(): CreationExtras {
      var extras = this.extrasProducer?.invoke()
      // A missing producer and a producer returning null both land here. Only then is the lazy
      // owner resolved, and an owner without default extras yields CreationExtras.Empty.
      if (extras == null) {
         val owner = this.ownerDelegate.value
         extras = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
      }

      return extras
   }
}
