/*
 * Supplies the ViewModelProvider.Factory for a view-model lookup. It resolves the lazily held
 * owner when invoked.
 */
package com.lanlatix.weparty.room.ludo

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

class LudoRoomFragmentViewModelDefault5(
   private val thisViewModels: Fragment,
   private val ownerDelegate: Lazy<ViewModelStoreOwner> // 注意：这里的 $owner$delegate 是额外捕获的变量
) : Function0<ViewModelProvider.Factory> {
   override fun invoke(): ViewModelProvider.Factory {
      val owner = this.ownerDelegate.value
      // The owner's own default factory is preferred. If the owner does not implement
      // HasDefaultViewModelProviderFactory, the fragment's default factory is used instead.
      return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
         ?: this.thisViewModels.defaultViewModelProviderFactory
   }
}
