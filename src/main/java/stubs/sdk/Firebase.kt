// Stand-in for the Firebase KTX entry point (Google's libraries, not served on Maven Central): the object that the
// KTX extensions (crashlytics, dynamicLinks) hang on.
package com.google.firebase.ktx

object Firebase
