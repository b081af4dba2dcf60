/*
 * Copies the dialog's fields out of its arguments Bundle. When arguments are null, every field
 * keeps its current value. When arguments exist, the String fields take the Bundle value, which is
 * null for a missing key. The level fields accept either an Int or a numeric String.
 */
package com.lanlatix.weparty.medal

import com.lanlatix.frame.router.Binder

class MedalPreviewDialog_IBinder : Binder {
  override fun bind(target: Any) {
    val findTarget = target as MedalPreviewDialog
    val arguments = findTarget.arguments
    findTarget.medalUrl = if (arguments == null) findTarget.medalUrl
    else arguments.getString("extra_medal_url")
    findTarget.medalDynamicUrl = if (findTarget.arguments == null)
    findTarget.medalDynamicUrl
    else findTarget.arguments?.getString("extra_medal_dynamic_Url")
    findTarget.medalLevel = if (findTarget.arguments == null || findTarget.arguments == null)
    findTarget.medalLevel
    else findTarget.arguments?.getInt("extra_medal_level",findTarget.arguments?.getString("extra_medal_level")?.toIntOrNull() ?: findTarget.medalLevel ?: 0)
    findTarget.medalSubLevel = if (findTarget.arguments == null || findTarget.arguments == null)
    findTarget.medalSubLevel
    else findTarget.arguments?.getInt("extra_medal_sub_level", findTarget.arguments?.getString("extra_medal_sub_level")?.toIntOrNull() ?: (findTarget.medalSubLevel ?: 0))
    findTarget.medalName = if (findTarget.arguments == null)
    findTarget.medalName
    else findTarget.arguments?.getString("extra_medal_name")
    findTarget.medalDesc = if (findTarget.arguments == null) findTarget.medalDesc
    else findTarget.arguments?.getString("extra_medal_desc")
  }
}
