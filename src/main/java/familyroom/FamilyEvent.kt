package familyroom

/** A change of a family that the family screens hear of (FamilyEventListener). */
class FamilyEvent
