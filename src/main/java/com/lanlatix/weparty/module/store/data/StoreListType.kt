/*
 * Store list filter codes: value 0 lists everything, 1 lists only rings.
 */
package com.lanlatix.weparty.module.store.data

enum class StoreListType (val value: Int) {
    All(0), //全部
    Ring(1); //婚姻戒指
}
