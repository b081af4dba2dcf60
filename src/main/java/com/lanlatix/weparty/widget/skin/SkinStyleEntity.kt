/*
 * Wraps a color style; a null style is an allowed value.
 */
package com.lanlatix.weparty.widget.skin

import com.lanlatix.weparty.module.skin.data.SkinColorStyle

data class SkinStyleEntity(val style: SkinColorStyle?)
