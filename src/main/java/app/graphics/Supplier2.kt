/*
 * Functional interface that returns a value of type T from get.
 */
package app.graphics

/**
 * Supplier2接口提供泛型数据提供功能。当需要数据延迟加载或按需获取时，可以实现此接口。
 */
fun interface Supplier2<T> {
    fun get(): T
}
