package familymodel

import app.ui.pager.Tab

/** The family detail's tab pages (rooms, contribution, activities). */
data class FamilyViewPagerItem(val tabs: List<Tab>)
