package com.lanlatix.weparty.gift.data

import com.lanlatix.frame.oss.ossService

// The custom gift page's SVGA templates (one user, or a CP pair) and its effect preview background; only paths are
// given here, ossService builds the final URLs.
fun normalSvgaUrl(): String = ossService.getObjectUrl("/gift/custom_gift_normal.svga")

fun cpSvgaUrl(): String = ossService.getObjectUrl("/gift/custom_gift_cp.svga")

fun effectPreviewBgUrl(): String = ossService.getObjectUrl("/gift/custom_gift_preview_bg.png")
