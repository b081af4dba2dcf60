/*
 * Stateless singleton DialogEvent; every reference shares one instance.
 */
package renteto

internal object EmptyState : DialogEvent
