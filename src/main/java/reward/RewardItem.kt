/*
 * Holds one reward's icon address and its description text.
 */
package reward

data class RewardItem(
    val iconUrl: String,
    val desc: String,
)
