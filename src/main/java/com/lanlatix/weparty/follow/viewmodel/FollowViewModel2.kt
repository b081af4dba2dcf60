package com.lanlatix.weparty.follow.viewmodel

typealias FollowViewModel2 = FollowViewModel
