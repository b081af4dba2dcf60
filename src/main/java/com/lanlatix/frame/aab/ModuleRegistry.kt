/*
 * Process-wide map from feature name to module, filled as modules are constructed; a later module
 * with the same name replaces the earlier one.
 */
package com.lanlatix.frame.aab

import java.util.concurrent.ConcurrentHashMap

object ModuleRegistry {
    private val modules = ConcurrentHashMap<String, BaseDynamicModule<*>>();

    operator fun get(featureName: String): BaseDynamicModule<*>? {
        return modules.get(featureName);
    }

    fun register(dynamicModule: BaseDynamicModule<*>) {
        modules.set(dynamicModule.getFeatureName(), dynamicModule);
    }

}
