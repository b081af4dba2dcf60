package com.lanlatix.weparty.zalvovo.data

import app.common.ApiError

// 暂未支持的房间玩法类型
class GameTypeUnSupportError : ApiError()
