/*
 * Three system volume type constants, with Int values 0, 1 and 2.
 */
package com.lanlatix.frame.media

enum class SystemVolumeType(val type: Int) {
    AUTO(0),
    MEDIA(1),
    VOIP(2)
}
