package androidx.lifecycle

// The owner type the module services take (their `owner` parameters): a lifecycle owner.
typealias o0O0ooO_2 = LifecycleOwner
