package com.lanlatix.weparty.profile.userprofile.data

/** The profile section an empty placeholder stands in. */
enum class ProfileEmptyType {
    Car, AvatarFrame, Medal, PhotoWall
}
