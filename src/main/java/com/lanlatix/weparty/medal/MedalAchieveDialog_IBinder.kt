/*
 * Copies the medal dialog's fields from its arguments bundle, one key at a time, in a fixed order.
 * For each field, a null bundle leaves the current value untouched. Otherwise string fields take
 * the bundle's value, and become null when the key is absent.
 */
package com.lanlatix.weparty.medal

import com.lanlatix.frame.router.Binder

class MedalAchieveDialog_IBinder : Binder {

    // Numeric extras may arrive as strings; a parsed string value serves as the fallback for the typed lookup.
    private fun MedalAchieveDialog.bindExtra(key: String) {
        // Unknown keys fall through with no effect.
        when (key) {
            "extra_medal_url" -> {
                this.medalUrl =
                    if (arguments == null) this.medalUrl else arguments?.getString("extra_medal_url")
            }

            "extra_medal_dynamic_Url" -> {
                this.medalDynamicUrl =
                    if (arguments == null) this.medalDynamicUrl else arguments?.getString("extra_medal_dynamic_Url")
            }

            "extra_medal_name" -> {
                this.medalName =
                    if (arguments == null) this.medalName else arguments?.getString("extra_medal_name")
            }

            "extra_medal_desc" -> {
                this.medalDesc =
                    if (arguments == null) this.medalDesc else arguments?.getString("extra_medal_desc")
            }

            "extra_medal_id" -> {
                // Example: with the Long 7 stored, getString yields null, so the current value is
                // kept and getLong then returns 7. With the string "7" stored, toLong gives 7 and
                // getLong returns that default. A non-numeric string makes toLong throw
                // NumberFormatException.
                this.medalId = if (arguments == null) medalId else arguments?.getString(
                    "extra_medal_id"
                )?.toLong() ?: this.medalId  ?: 0L
                // This second lookup is needed because a value stored as a Long can only be read
                // by getLong.
                if (arguments != null) {
                    this.medalId = arguments?.getLong(
                        "extra_medal_id", medalId ?: 0L
                    )
                }
            }

            "extra_medal_level" -> {
                // Works as the id case does, but with toInt and getInt.
                this.medalLevel = if (arguments == null) medalLevel else arguments?.getString(
                    "extra_medal_level"
                )?.toInt() ?: this.medalLevel ?: 0
                if (arguments != null) {
                    this.medalLevel = arguments?.getInt(
                        "extra_medal_level", medalLevel ?: 0
                    )
                }
            }

            "extra_medal_sub_level" -> {
                // When the key is absent from a non-null bundle, the existing sub-level is kept,
                // or 0 if it was null.
                this.medalSubLevel =
                    if (arguments == null) medalSubLevel else arguments?.getString(
                        "extra_medal_sub_level"
                    )?.toInt() ?: this.medalSubLevel ?: 0
                if (arguments != null) {
                    this.medalSubLevel = arguments?.getInt(
                        "extra_medal_sub_level", medalSubLevel ?: 0
                    )
                }
            }
        }
    }


    /**
     * The cast throws ClassCastException for any target other than MedalAchieveDialog.
     */
    override fun bind(target: Any) {
        val dialog = target as MedalAchieveDialog
        dialog.bindExtra("extra_medal_id")
        dialog.bindExtra("extra_medal_level")
        dialog.bindExtra("extra_medal_url")
        dialog.bindExtra("extra_medal_dynamic_Url")
        dialog.bindExtra("extra_medal_name")
        dialog.bindExtra("extra_medal_desc")
        dialog.bindExtra("extra_medal_sub_level")
    }
}
