/*
 * Framed medal display data; its url argument fills the base name.
 */
package medal

class MedalFrameInfo(
    type: Int,
    level: Int,
    val frameUrl: String?,
    val badgeUrl: String?,
    url: String,
    description:String?
): MedalBase(type, level, url, description)
