// Stand-in for the Firebase Dynamic Links KTX extensions (see stubs/sdk/FirebaseDynamicLinks.kt).
package com.google.firebase.dynamiclinks.ktx

import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.ktx.Firebase

/**
 * Adds a dynamicLinks property to Firebase that returns the shared FirebaseDynamicLinks, plus
 * helpers that fill a DynamicLink.Builder. dynamicLink builds the long link at once,
 * shortLinkAsync hands the filled builder to shortenLink, and each parameter helper sets one
 * builder field to a newly configured object.
 */
val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks.getInstance()

fun FirebaseDynamicLinks.dynamicLink(init: DynamicLink.Builder.() -> Unit): DynamicLink =
    createDynamicLink().apply(init).buildDynamicLink()

/**
 * The returned task always fails with an IOException, because shortenLink never builds a short
 * link, so callers need a failure listener.
 */
fun FirebaseDynamicLinks.shortLinkAsync(init: DynamicLink.Builder.() -> Unit): Task<ShortDynamicLink> =
    shortenLink(createDynamicLink().apply(init))

/**
 * Calling a parameter helper again replaces the earlier object instead of merging with it.
 */
fun DynamicLink.Builder.androidParameters(packageName: String, init: DynamicLink.AndroidParameters.() -> Unit) {
    android = DynamicLink.AndroidParameters(packageName).apply(init)
}

fun DynamicLink.Builder.iosParameters(bundleId: String, init: DynamicLink.IosParameters.() -> Unit) {
    ios = DynamicLink.IosParameters(bundleId).apply(init)
}

fun DynamicLink.Builder.googleAnalyticsParameters(init: DynamicLink.GoogleAnalyticsParameters.() -> Unit) {
    analytics = DynamicLink.GoogleAnalyticsParameters().apply(init)
}

fun DynamicLink.Builder.socialMetaTagParameters(init: DynamicLink.SocialMetaTagParameters.() -> Unit) {
    social = DynamicLink.SocialMetaTagParameters().apply(init)
}
