/*
 * Exposes a single observable stream of name strings as LiveData.
 */
package app.profile.service

import androidx.lifecycle.LiveData

interface ProfileNameProvider {
    fun observeNames(): LiveData<String>
}
