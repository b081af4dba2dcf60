package androidx.lifecycle

// The observable value the app's data sources hand out (their `o00000O0_2<T>` return types): a LiveData.
typealias o00000O0_2<T> = LiveData<T>
