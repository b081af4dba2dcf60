/*
 * Parcelable holder for a CP user's name, id and avatar URL, all mutable.
 */
package com.lanlatix.weparty.module.couple.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CPUserInfo(
    var name: String,
    var id: Long,
    var avatarUrl: String
) : Parcelable
