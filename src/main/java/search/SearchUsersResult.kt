/*
 * Uids picked on the search screen, empty when none were returned.
 */
package search

data class SearchUsersResult(
    var uidList: List<Long>,
)
