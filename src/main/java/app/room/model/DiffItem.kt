/*
 * Contract for list items that compare themselves with another item, both for identity and for
 * content.
 */
package app.room.model

interface DiffItem {
    fun areContentsTheSame(newItem: DiffItem): Boolean
    fun areItemsTheSame(newItem: DiffItem): Boolean
}
