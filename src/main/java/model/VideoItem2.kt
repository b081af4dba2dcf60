package model

/** The frame video picker's row: the device video its view model loads (video.VideoItem). */
typealias VideoItem2 = video.VideoItem
