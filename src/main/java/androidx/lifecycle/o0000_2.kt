package androidx.lifecycle

// The settable observable value the app's view models create (`o0000_2<T>()`): a MutableLiveData.
typealias o0000_2<T> = MutableLiveData<T>
