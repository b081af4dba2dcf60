/*
 * Stateless loading row that inherits the defaults, so it differs from every item, itself
 * included.
 */
package app.diff

object LoadingItem : DiffItem()
