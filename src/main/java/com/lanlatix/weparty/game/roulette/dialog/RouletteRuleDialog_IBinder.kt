/*
 * Sets RouletteRuleDialog.rouletteConfig from the extra_roulette_config Parcelable argument. A
 * missing or other-typed value gives null, and null arguments leave the field unchanged.
 */
package com.lanlatix.weparty.game.roulette.dialog

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.module.game.data.RouletteConfigInfo

class RouletteRuleDialog_IBinder : Binder {

  override fun bind(target: Any) {
    target as RouletteRuleDialog
    target.rouletteConfig = if (target.arguments == null) target.rouletteConfig else target.arguments?.getParcelable<android.os.Parcelable>("extra_roulette_config") as? RouletteConfigInfo
  }
}
