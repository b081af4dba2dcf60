/*
 * Pairs a resource URL string with an integer animation type in an immutable value class.
 */
package com.lanlatix.weparty.effect

data class EffectResource(
    val resourceUrl: String,
    val animType: Int,
)
