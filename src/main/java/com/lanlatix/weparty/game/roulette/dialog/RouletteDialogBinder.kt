/*
 * Maps a dialog's root view to its RouletteDialogBinding, usable as a viewBinding binder.
 */
package com.lanlatix.weparty.game.roulette.dialog

import android.view.View
import roulettebinding.RouletteDialogBinding

internal object RouletteDialogBinder : (View) -> RouletteDialogBinding {
    override fun invoke(view: View): RouletteDialogBinding = RouletteDialogBinding.bind(view)
}
