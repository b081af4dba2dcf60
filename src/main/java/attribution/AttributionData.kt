/*
 * Holds install attribution details as one immutable value, with every field nullable and
 * defaulting to null, so partial data still builds.
 */
package attribution

data class AttributionData(
    val mediaSource: String? = null,
    val campaignId: String? = null,
    val campaignName: String? = null,
    val adSet: String? = null,
    val adSetId: String? = null,
    val tracker: String? = null,
    val unOrganic: Boolean? = null,
    val installTime: String? = null,
    val region: String? = null,
    val countryCode: String? = null,
    val costCurrency: String? = null,
    val costModel: String? = null,
    val costValue: String? = null
)
