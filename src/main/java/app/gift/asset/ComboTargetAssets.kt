/*
 * Maps each ComboTarget tier to the SVGA animation file it plays; the exhaustive when needs one
 * branch per tier.
 */
package app.gift.asset

import com.lanlatix.weparty.module.gift.data.ComboTarget

fun getAssetName(comboTarget: ComboTarget): String = when (comboTarget) {
    ComboTarget.Good -> "good.svga"
    ComboTarget.Great -> "great.svga"
    ComboTarget.Perfect -> "perfect.svga"
    ComboTarget.Amazing -> "amazing.svga"
}
