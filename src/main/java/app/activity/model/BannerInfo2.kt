package app.activity.model

/**
 * banner活动标识接口
 */
interface BannerInfo2 : ActivityInfo
