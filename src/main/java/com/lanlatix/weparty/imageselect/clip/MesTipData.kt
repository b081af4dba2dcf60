/*
 * Parcelable tip state: whether a message is shown and which MesType it is.
 */
package com.lanlatix.weparty.imageselect.clip

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MesTipData(
    val isShow: Boolean = false,
    val showMes: MesType? = null,
) : Parcelable
