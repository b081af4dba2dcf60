// Stand-in for the Facebook share SDK's Sharer (see FacebookShare.kt in this folder).

package com.facebook.share

interface Sharer {
    class Result(val postId: String?)
}
