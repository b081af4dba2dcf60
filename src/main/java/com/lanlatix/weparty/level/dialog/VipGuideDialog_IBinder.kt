/*
 * Copies the fragment arguments into VipGuideDialog's blockType and blockVipLevel, accepting each
 * one either as an int or as a numeric string.
 */
package com.lanlatix.weparty.level.dialog

import com.lanlatix.frame.router.Binder

class VipGuideDialog_IBinder : Binder {

    override fun bind(target: Any) {
        val injectee = target as VipGuideDialog
        injectee.apply {
            val blockTypeArgs = arguments
            // If the key holds the String "3", the default becomes 3, and getInt returns that
            // default because the stored value isn't an int. A missing key keeps the field's
            // current value or 0. Null arguments leave the field untouched.
            blockType = if (blockTypeArgs != null) {
                // A string-typed argument, if present, becomes the fallback for the int lookup
                val default = blockTypeArgs.getString("extra_block_type")?.toIntOrNull() ?: blockType ?: 0
                blockTypeArgs.getInt("extra_block_type", default)
            } else blockType
        }

        injectee.apply {
            val blockVipLevelArgs = arguments
            blockVipLevel = if (blockVipLevelArgs != null) {
                val default = blockVipLevelArgs.getString("extra_block_vip_level")?.toIntOrNull() ?: blockVipLevel ?: 0
                blockVipLevelArgs.getInt("extra_block_vip_level", default)
            } else blockVipLevel
        }
    }
}
