/*
 * Pairs a countryList of strings with a roomList of DiffItem entries.
 */
package app.room.model

data class CountryRoomListResult(
    val countryList: List<String>,
    val roomList: List<DiffItem>
)
