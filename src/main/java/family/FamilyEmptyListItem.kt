/*
 * Describes the placeholder row for an empty list as a drawable and a string resource id,
 * defaulting to the shared commonui empty resources; the class carries no Gson annotations.
 */
package family

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lanlatix.weparty.R

class FamilyEmptyListItem(
    @DrawableRes val errorEmptyResId: Int = R.drawable.commonui_record_empty_ic,
    @StringRes val titleResId: Int = R.string.commonui_list_empty
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FamilyEmptyListItem) return false

        if (errorEmptyResId != other.errorEmptyResId) return false
        if (titleResId != other.titleResId) return false

        return true
    }

    /**
     * Computes 31 * errorEmptyResId + titleResId in wrapping Int arithmetic, so ids 2 and 5 hash
     * to 67. Large real resource ids simply overflow and wrap.
     */
    override fun hashCode(): Int {
        var result = errorEmptyResId
        result = 31 * result + titleResId
        return result
    }

    override fun toString(): String {
        return "FamilyEmptyListItem(errorEmptyResId=$errorEmptyResId, titleResId=$titleResId)"
    }
}
