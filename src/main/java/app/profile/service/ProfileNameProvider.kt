package app.profile.service

import androidx.lifecycle.o00000O0_2

interface ProfileNameProvider {
    /**
     * What each emitted String holds is left to the implementation.
     */
    fun observeNames(): o00000O0_2<String>
}
