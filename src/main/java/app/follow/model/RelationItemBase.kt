package app.follow.model

/**
 * 界面上的真实数据用户对应的UI数据实现类需要继承这个类
 */
sealed class RelationItemBase
