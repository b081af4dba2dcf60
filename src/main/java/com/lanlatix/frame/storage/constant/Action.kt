/*
 * Enumerates storage action names; MMKV is the only entry, holding "mmkv".
 */
package com.lanlatix.frame.storage.constant

enum class Action(val action: String) {
    MMKV("mmkv");
}
