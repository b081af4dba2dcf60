/*
 * Search screen inputs; scene defaults to 0 and the label to empty.
 */
package search

data class SearchUsersRequest(
    val scene: Int = 0,
    var tip: String?,
    var addButtonDesc: String? = "",
)
