/*
 * invokeMethod uses the instance's runtime class and invokeStaticMethod loads a class by name, and
 * both hand off to invokeMethodOn, which looks up and invokes a public method.
 */
package com.lanlatix.frame.util

// Reflection helpers that swallow every error and return null instead
object ReflectUtil {
    @JvmStatic
    fun invokeMethod(instance: Any, methodName: String, cArgs: Array<Class<*>>, vararg args: Any): Any? {
        return try {
            invokeMethodOn(instance::class.java, methodName, instance, cArgs, *args)
        } catch (e: Throwable) {
            null
        }
    }

    @JvmStatic
    fun invokeMethodOn(clazz: Class<*>, methodName: String, instance: Any?, cArgs: Array<Class<*>>, vararg args: Any): Any? {
        return try {
            // getMethod sees only public methods, inherited ones included, and needs exact
            // parameter types, so a mismatch ends as null, the same as a null or void result.
            val method = clazz.getMethod(methodName, *cArgs)
            method.invoke(instance, *args)
        } catch (e: Throwable) {
            null
        }
    }

    @JvmStatic
    fun invokeStaticMethod(className: String, methodName: String, cArgs: Array<Class<*>>, vararg args: Any): Any? {
        return try {
            val clazz = Class.forName(className)
            invokeMethodOn(clazz, methodName, null, cArgs, *args)
        } catch (e: Throwable) {
            null
        }
    }
}
