package com.lanlatix.weparty.module.network.data

/**
 * Maps numeric result codes from the server to named constants, each with its meaning beside it.
 * Declaration order does not follow the numbers, and FUNCTION_BLOCK (553) sits among the 900s. A
 * lookup must therefore compare the code field, never the ordinal or the position in values().
 * Several entries have no comment and carry only their name. The codes run from 500 up to 10100,
 * with groups for rooms, payments, matching, PK and marriage, and new entries can go anywhere.
 * Whatever converts a server reply into these constants needs its own rule for codes not listed
 * here.
 */
enum class ServerCode(val code: Int) {
    COMMON_OP_ERROR(500),  // 通用操作出错
    TOKEN_EXPIRE(501),  // Token 过期
    NO_PERMISSION(502),  // 没有权限api
    NOT_REGISTER(503),  // 未注册
    ROOM_ALREADY_CREATE(505),  // 用户的房间已经创建
    INVALID_PARAM(506),  // 不合法的入参
    SERVER_EXCEPTION(507),  // 服务器异常
    NOT_IN_ROOM(508),  // 用户不在房间内
    USER_NO_ROOM(510),  // 用户没有开通房间模块
    INVALID_ROOM_ID(511),  // 不合法的房间ID
    ROOM_CHAT_MUTE(513),  // 当前房间聊天已禁用
    ROOM_MIC_UNABLE(514),  // 当前房间麦位不可用
    GIFT_INVALID(517),  // 系统礼物不可用
    CURRENCY_NOT_ENOUGH(518),  // 货币余额不足
    MESSAGE_NO_MORE_NEW(524),  // 短消息没有更多
    INVALID_UID(525),  // 不合法的UID
    LOGIN_REGISTER_LIMIT(527),  // 登录或注册不合法
    UN_CONFIG(528),  // 此功能还未开通
    NO_EXIST(531),  // 房间和用户不存在
    INVITE_YOURSELF(533),  // 邀请自己，不能邀请自己
    INVITE_REPEAT(536),  // 一段时间内同一个用户只能被邀请一次
    USER_BANNED(538),  // 用户已被禁用
    FOLLOW_BE_BLACK(539),  // 关注对方被拉黑名单
    GOODS_EXPIRED(540),  // 商品过期，0x21c
    ALREADY_IN_USE(546),  // 已在使用
    HAS_SENSITIVE_WORD(542),  // 包含敏感词汇
    ILLEGAL_PICTURE(543),  // 图片非法
    OPERATION_LIMIT(544),  // 操作已限制
    ACCOUNT_DELETE(555),  // 账号注销中
    UPDATE_BIRTHDAY_LIMIT(556),  // 当前生日不能修改
    NO_IN_BETTING_TIME(560),  // 不在下注阶段
    GAME_PEOPLE_LIME(561),  // 游戏人数超过限制
    BETTING_IS_WEED_OUT(562),  // 下注阶段的选手已被淘汰
    VIP_MIC_LIMIT(563),  // VIP上麦限制
    VIP_GIFT_LIMIT(564),  // VIP送礼限制
    OP_COUNT_LIMIT(565),  // 操作数量达上限
    MODIFY_IN_PROGRESS(569),  // 正在修改中
    OP_MIC_OPEN_FAIL_FOR_USER_MUTE(571),  // 开麦失败上麦的主播被禁麦
    OP_USER_LIMIT(572),  // 对方已被限制
    OP_ACTION_LIMIT(578),  // 已达上限
    MESSAGE_COMPETITIVE_KEYWORDS(590),  // 竞争对手名称
    ROOM_PASSWORD_VERIFY_FAILED(702),  // 房间密码错误
    ROOM_NO_MORE_PASSWORD_CHANCE(706),  // 无更多机会设置房间密码
    ROOM_JOIN_NEED_PASSWORD(707),  // 加入房间需要密码
    PUNISH_ANCHOR(711),  // 不能惩罚主播
    PUNISH_HIGH_LEVEL_USER(712),  // 不能惩罚高级用户
    PUNISH_OVER_LIMIT(713),  // 本月已达惩罚限制
    INTIMACY_OVER_CP(715),  // 密友已达上限
    INTIMACY_OVER_FRIEND(716),  // 亲密已达上限
    FAMILY_ALREADY_HAD(721),  // 已经拥有一个家族
    FAMILY_MEMBER_OVER_LIMIT(722),  // 家族人数达到上限
    FAMILY_DUPLICATE_NAME(723),  // 家族名字重复
    FAMILY_LEVEL_LIMIT(724),  // 家族等级不够，不能设置长名
    FAMILY_NOT_EXIST(725),  // the user is in no family / no such family (FamilyManager tells it by NotExistFamilyError)
    MESSAGE_UN_FOLLOW_YOU_LIMIT_SEND(800),  // 对方没有关注你，被对方限制私聊
    MESSAGE_UN_FOLLOW_YOU_CAN_SEND(801),  // 对方没有关注你，但可以私聊
    MESSAGE_LOW_LEVEL_YOU_LIMIT_SEND(804),  // 被我设置的最低等级以下者限制私聊
    RED_PACKET_GRAB_UNABLE(910),  // 抢不了当前红包
    RED_PACKET_GRAB_COMPLETE(911),  // 红包抢完了
    RED_PACKET_HAS_GRABBED(912),  // 你已领取了当前红包
    GOOD_ALREADY_SOLD(915),  // 商品已下架
    GOOD_INVALID(916),  // 商品不可用
    GIFT_GOOD_ID_OCCUPY(917),  // 当前【商品或礼物】已使用ID，请勿重复
    INVALID_VERIFY_CODE(920),  // 非法验证码
    DEVICE_OPERATION_LIMIT(921),  // 操作太过于频繁，登录或注册被限制
    PASSWORD_ERROR(922),  // 密码操作失败
    PASSWORD_ERROR_TOO_FREQUENTLY(923),  // 密码操作过于频繁，稍后再重试
    FUNCTION_BLOCK(553),  // 该功能已被禁用
    VERIFY_CODE_LIMIT(924),  // 校验操作过于频繁，稍后再重试
    MUST_SET_LABEL_BEFORE_MATCH(926),  // 开始匹配前，须先设置至少一个标签
    NO_CHANCE_TO_MATCH(927),  // CP匹配次数不足
    MATCH_ORDER_COMPLETED(928),  // 匹配周期结束，匹配顺序已成功
    NO_FREE_MATCH_TIMES(929),  // 免费匹配次数不足
    NOT_SIGNED_ANCHOR(950),  // 不是签约主播
    ALREADY_GET_REWARD(951),  // 已经领取奖励
    ACTIVITY_NOTHING_CHANGED(959),  // 活动配置内容无变化
    ACTIVITY_CREATE_TIME_REPEAT(960),  // 当前时间段已有其他活动
    NO_ARROW_DIAMOND_EXCHANGE_TIME(964),  // 当前用户不在金币兑换期间
    ADD_THEME_TIME_LIMIT(966),  // 连续两次添加商品的时间间隔过短
    COIN_CONSUME_TOO_MUCH_TODAY(1000),  // 用户当天消费金币已达上限
    GAME_PLAY_CONFLICT(3001),  // 一次使用单个房间机器人时已经有游戏开局
    ANCHOR_MESSAGE_REPLIED(3005),  // 当前主播消息已被回复
    DEVICE_OTHER_ANCHOR_INUSE(3006),  // 设备已经在使用其他主播的房间
    ALREADY_ANCHOR(3007),  // 用户已经有主播身份
    LOGIN_WITH_INVALID_DEVICE_ID(3010),  // 设备ID无效
    LOGIN_WITH_VIRTUAL_APK(3011),  // 虚拟包
    CANT_EXCHANGE_GOOD_ID(3012),  // 原ID无法购买
    ACTIVITY_NOT_START(3036),  // 火焰活动未开始
    ACTIVITY_CANNOT_START_AS_NO_CP_GROUP(3037),  // 分组为空，无法开始活动
    ACTIVITY_CANNOT_START_AS_CP_NOT_SIGNUP(3038),  // CP未报名，无法开始活动
    ROOM_MIC_ONLY_PERMIT_INVITE(3041),  // 麦位仅允许邀请上麦
    ROOM_TEXT_ONLY_OPEN_FOR_ADMIN_AND_MIC_USER(3044),  //只允许上麦用户及管理发言
    NO_RANKING(3047),
    CANT_KICK_ANTIKICK_VIP(3049), //防踢VIP身份用户禁止踢出
    INVISIABLE_FORBIDDEN(3051),
    FUNCTION_LIMIT_FOR_SENSITIVE_WORD(3060),
    PK_ACCEPTED(3071),            //已接受过PK邀请
    PK_OVER(3072),                //上次PK未结束
    IN_PKING(3073),               //正在PK中
    NOT_IN_MATCHING_CANT_CANCEL(3074),  //没有PK匹配，无法取消
    CANT_INVITE_PKING(3075),      //PK中无法再邀请PK请求
    PK_INVITE_LIMIT(3076),        //PK邀请已达上限
    SEND_CHATGPT_MSG_FAILED(3080),  //机器人接口不可用，减少发送频率后再试
    HAS_INCOMPLETE_CHATGPT_MSG(3081),   //有正在生成的ChatGPT消息，稍后再试
    SEND_CHAT_AI_MSG_LIMIT(3082),  //机器人接口不可用，续费后再试
    ON_MIC_APPLY_REJECT_TOO_MUCH(4005), //拒绝发送申请麦位的消息频率太高
    OP_FAIL_SHOULD_REFRESH_LIST(4009),  //操作失败请刷新数据列表FORBIDDEN
    CANNOT_CLOSE_GAME_CREATOR_IN_ROOM(4045), //游戏房间内不能关闭房间创建者
    LEVEL_NOT_ENOUGH_VIP_ENTER_ROOM_FORBID(4029), //用户等级不够，无法进入
    CUSTOM_THEME_MODIFY_LIMIT(4050), //用户修改自定义房间主题限制
    RESCODE_CP_PROTECT_VAL_NOT_ENOUGH(4083),
    LIMIT_TIME_GIFT_INVALID(10100), //限定礼物不可用 礼物下架
    IS_NOT_FRIEND(4035),  //不是好友无法加入房间
    WAIT_TO_AGREE(4056), //结婚申请等待对方确认

    /**
     * These three codes all concern rings, as their comments say.
     */
    RESCODE_CP_BY_RING_TIP(4086),//戒指相关错误码
    RESODE_CP_PROPOSAL_ING(4087),//戒指相关错误码
    MARRIAGE_EXPIRED(4088),//戒指相关错误码

    /**
     * A login failure where the email address has not been registered.
     */
    EMAIL_UNREGISTER(4119),//邮箱未注册

    GOOGLE_AUTHOR_FAILED(4500),//谷歌鉴权失败

    GAME_IN_PROGRESS(4061), //游戏进行中
    GAME_COIN_NOT_ENOUGH(4209), //金币不足
}
