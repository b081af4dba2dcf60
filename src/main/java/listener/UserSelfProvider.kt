package listener

/** Tells the profile's sections whether the page shows the viewer's own profile. */
interface UserSelfProvider {
    fun isUserSelf(): Boolean
}
