/*
 * Sealed base that lets one reward list hold top and normal rows.
 */
package app.brilelio.data

sealed class TreasureRewardItem
