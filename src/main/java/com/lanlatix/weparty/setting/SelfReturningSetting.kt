/*
 * Setting whose chain() hands back itself, so chaining never moves on.
 */
package com.lanlatix.weparty.setting

class SelfReturningSetting : ChainableSetting {
    override fun chain(): ChainableSetting {
        return this
    }

}
