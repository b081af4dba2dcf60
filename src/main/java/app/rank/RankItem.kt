/*
 * Base of list entries, where isSameAs reports false unless a subclass overrides it.
 */
package app.rank

abstract class RankItem {
    open fun isSameAs(other: RankItem): Boolean {
        return false
    }
}
