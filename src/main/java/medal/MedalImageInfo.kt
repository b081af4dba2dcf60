package medal

/**
 * 静态展示的勋章
 */
class MedalImageInfo(val badgeId: Int, val badgeName: String?, url: String, description:String?): MedalBase(badgeId, 0, url, description)
