/*
 * Copies values from a CustomIdOperationDialog's arguments Bundle into its fields, and leaves
 * every field alone when there are no arguments. Number fields accept either a numeric extra or a
 * digit string under the same key, while parcelable fields are read by type.
 */
package com.lanlatix.weparty.backpack.dialog

import com.lanlatix.frame.router.Binder
import com.lanlatix.weparty.module.backpack.UserPackageInfo
import com.lanlatix.weparty.module.profile.data.UserInfo

@Suppress("UNCHECKED_CAST")
class CustomIdOperationDialog_IBinder : Binder {
    override fun bind(target: Any) {
        val targetConvert = target as CustomIdOperationDialog

        // An Int extra under the key wins; otherwise a String extra is parsed, and failing both
        // the current opType or 0 is used. Example: "3" stored as a String gives getString "3", so
        // value is 3, and getInt returns that default 3; a non-numeric string makes toInt throw
        // NumberFormatException.
        targetConvert.opType = if (targetConvert.arguments == null) targetConvert.opType else {
            val arguments = targetConvert.arguments
            val value = if (arguments != null && arguments.getString("extra_op_type") != null) arguments.getString("extra_op_type")!!.toInt() else (targetConvert.opType ?: 0)
            targetConvert.arguments?.getInt("extra_op_type", value) ?: targetConvert.opType
        }

        // With arguments present the field is replaced even when the extra is missing or is not a
        // UserPackageInfo, which leaves it null.
        targetConvert.packageInfo = if (targetConvert.arguments == null) targetConvert.packageInfo else {
            val arguments = targetConvert.arguments
            (arguments?.getParcelable("extra_package_info") as? UserPackageInfo)
        }

        targetConvert.giveToUserInfo = if (targetConvert.arguments == null) targetConvert.giveToUserInfo else {
            val arguments = targetConvert.arguments
            (arguments?.getParcelable("extra_give_to_user_info") as? UserInfo)
        }

        targetConvert.giveToCount = if (targetConvert.arguments == null) targetConvert.giveToCount else {
            val arguments = targetConvert.arguments
            val value = if (arguments != null && arguments.getString("extra_give_to_count") != null) arguments.getString("extra_give_to_count")!!.toInt() else (targetConvert.giveToCount ?: 0)
            targetConvert.arguments?.getInt("extra_give_to_count", value) ?: targetConvert.giveToCount
        }

        targetConvert.roomId = if (targetConvert.arguments == null) targetConvert.roomId else {
            val arguments = targetConvert.arguments
            // Same String-or-number rule as opType, but parsed and read as a Long.
            val value = if (arguments != null && arguments.getString("extra_room_id") != null) arguments.getString("extra_room_id")!!.toLong() else (targetConvert.roomId ?: 0L)
            targetConvert.arguments?.getLong("extra_room_id", value) ?: 0L
        }
    }
}
