package familymodel

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lanlatix.weparty.R

/** The one row of a family list that is empty or failed to load, or that the user may not see: an icon (0: none) and a text. */
class FamilyEmptyState(@DrawableRes val icon: Int = 0, @StringRes val text: Int = R.string.family_list_empty)
