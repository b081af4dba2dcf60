package familydata

/** A row of the family square's list. */
interface FamilyListItem
