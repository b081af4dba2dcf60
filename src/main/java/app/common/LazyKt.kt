package app.common

/**
 * 惰性初始化
 */
inline fun <T> lazyNone(noinline initializer: () -> T): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE, initializer)
