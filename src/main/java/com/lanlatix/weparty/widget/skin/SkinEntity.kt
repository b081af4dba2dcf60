/*
 * Pairs a skin resource type with its resource, which may be null.
 */
package com.lanlatix.weparty.widget.skin

import com.lanlatix.weparty.module.skin.data.SkinResourceType
import skinresource.SkinResource

data class SkinEntity(
    val type: SkinResourceType,
    val resource: SkinResource?,
)
