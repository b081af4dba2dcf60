/*
 * Product config channels; the only entry, Default, has the value "default".
 */
package com.lanlatix.weparty.module.wallet.data

enum class ProductConfigChannel(val value: String) {
    Default("default")
}
