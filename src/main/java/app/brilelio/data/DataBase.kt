package app.brilelio.data

/**
 * @description 守护珍宝数据基类
 */
sealed class DataBase
