/*
 * Declares an empty Kotlin object: one shared instance, no members.
 */
package family

object FamilySingleton
