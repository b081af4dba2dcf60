package com.lanlatix.weparty.couple.data

/** A two-colour gradient of a couple level's card, drawn at angle degrees. */
data class CoupleGradient(val startColor: Int, val endColor: Int, val angle: Int)
