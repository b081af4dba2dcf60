/*
 * Sealed root type, so a when over its subclasses can be exhaustive.
 */
package app.rank

sealed class RankRewardData
