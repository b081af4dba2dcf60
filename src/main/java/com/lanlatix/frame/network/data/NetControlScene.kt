/*
 * Enumerates two scenes, PROTOCOL and IMAGE, with no attached data.
 */
package com.lanlatix.frame.network.data

enum class NetControlScene {
    PROTOCOL,
    IMAGE,
}
