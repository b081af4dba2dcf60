/*
 * Parcelable holder for two CP ids and a wedding time, all mutable.
 */
package com.lanlatix.weparty.module.couple.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CPInfo(
    var cpId1: Long,
    var cpId2: Long,
    var weddingTime: Long
) : Parcelable
