/*
 * Extension that decides whether two UserLevelInfo values match on their uid, experience and level
 * fields.
 */
package app.level2

fun UserLevelInfo.sameFields(other: UserLevelInfo): Boolean {
    // Only these six fields are compared, and any other UserLevelInfo property is ignored.
    return this.uid == other.uid &&
            this.exp == other.exp &&
            this.level == other.level &&
            this.nextLevel == other.nextLevel &&
            this.currLevelExp == other.currLevelExp &&
            this.nextLevelExp == other.nextLevelExp
}
