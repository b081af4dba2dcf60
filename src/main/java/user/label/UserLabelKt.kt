/*
 * Treats two labels as the same only when the id, icon and name are all equal.
 */
package user.label

fun UserLabel.isSameLabel(other: UserLabel): Boolean {
    return labelId == other.labelId && icon == other.icon && labelName == other.labelName
}
