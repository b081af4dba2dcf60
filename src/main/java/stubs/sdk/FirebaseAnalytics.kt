// Stand-in for Firebase Analytics (Google's library, not served on Maven Central): no analytics service is reached;
// the instance keeps the user id, user properties, collection switch and the events logged while collection is on,
// so the program's calls run and can be read back.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseAnalytics private constructor() {

    var userId: String? = null
        private set
    var collectionEnabled = true
        private set
    val userProperties = LinkedHashMap<String, String?>()
    val events = ArrayList<Pair<String, Bundle?>>()

    fun setUserProperty(name: String, value: String?) {
        userProperties[name] = value
    }

    fun setAnalyticsCollectionEnabled(enabled: Boolean) {
        collectionEnabled = enabled
    }

    fun setUserId(id: String?) {
        userId = id
    }

    /** The app instance id is made on the device: here one random id, kept while the process runs. */
    private val instanceId = UUID.randomUUID().toString().replace("-", "")

    val appInstanceId: Task<String>
        get() = Tasks.forResult(instanceId)

    fun logEvent(name: String, params: Bundle?) {
        if (collectionEnabled) events.add(name to params)
    }

    object Param {
        const val ITEM_ID = "item_id"
        const val ITEM_NAME = "item_name"
        const val ITEMS = "items"
        const val CURRENCY = "currency"
        const val VALUE = "value"
        const val TRANSACTION_ID = "transaction_id"
    }

    object Event {
        const val PURCHASE = "purchase"
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
