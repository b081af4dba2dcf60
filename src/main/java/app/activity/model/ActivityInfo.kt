package app.activity.model

/**
 * 活动标识接口
 */
interface ActivityInfo
