/*
 * Returns the captured fragment unchanged, so it can serve wherever a Fragment-returning producer
 * is expected.
 */
package com.lanlatix.weparty.room.ludo

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class LudoRoomFragmentViewModelDefault6(
   private val thisViewModels: Fragment // 注意：这里的 $this_viewModels 是额外捕获的变量
) : Function0<Fragment> {
   override fun invoke(): Fragment {
      return this.thisViewModels
   }
}
