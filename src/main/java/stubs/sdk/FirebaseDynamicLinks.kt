// Stand-in for Firebase Dynamic Links and its KTX builders (Google's library; the program's other Firebase parts are
// stand-ins too). No Dynamic Links service is reached: a long link is built locally from its parts (the documented
// long-link query: link, apn, amv, ibi, isi, utm_source, st, sd, si), shortening fails, and an intent carries no
// pending dynamic link (the result is null, so callers fall back to the intent's own data).
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class PendingDynamicLinkData(val link: Uri?)

class ShortDynamicLink(val shortLink: Uri?)

class DynamicLink(val uri: Uri) {

    class AndroidParameters(val packageName: String) {
        var minimumVersion: Int = 0
    }

    class IosParameters(val bundleId: String) {
        var appStoreId: String? = null
    }

    class GoogleAnalyticsParameters {
        var source: String? = null
    }

    class SocialMetaTagParameters {
        var title: String? = null
        var description: String? = null
        var imageUrl: Uri? = null
    }

    class Builder {
        var link: Uri? = null
        var domainUriPrefix: String? = null
        var android: AndroidParameters? = null
        var ios: IosParameters? = null
        var analytics: GoogleAnalyticsParameters? = null
        var social: SocialMetaTagParameters? = null

        fun buildDynamicLink(): DynamicLink {
            val builder = Uri.parse(domainUriPrefix.orEmpty()).buildUpon().path("/")
            link?.let { builder.appendQueryParameter("link", it.toString()) }
            android?.let {
                builder.appendQueryParameter("apn", it.packageName)
                if (it.minimumVersion > 0) builder.appendQueryParameter("amv", it.minimumVersion.toString())
            }
            ios?.let {
                builder.appendQueryParameter("ibi", it.bundleId)
                it.appStoreId?.let { id -> builder.appendQueryParameter("isi", id) }
            }
            analytics?.source?.let { builder.appendQueryParameter("utm_source", it) }
            social?.let { s ->
                s.title?.let { builder.appendQueryParameter("st", it) }
                s.description?.let { builder.appendQueryParameter("sd", it) }
                s.imageUrl?.let { builder.appendQueryParameter("si", it.toString()) }
            }
            return DynamicLink(builder.build())
        }
    }
}

class FirebaseDynamicLinks private constructor() {

    fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData?> = Tasks.forResult(null)

    fun createDynamicLink(): DynamicLink.Builder = DynamicLink.Builder()

    fun shortenLink(builder: DynamicLink.Builder): Task<ShortDynamicLink> =
        Tasks.forException(IOException("Dynamic Links service not reachable"))

    companion object {
        private val shared by lazy { FirebaseDynamicLinks() }

        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = shared
    }
}
