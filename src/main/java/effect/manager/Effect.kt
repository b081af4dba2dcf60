/*
 * Marker type returned by EffectFactory and implemented by EffectManager; declares no members.
 */
package effect.manager

interface Effect
