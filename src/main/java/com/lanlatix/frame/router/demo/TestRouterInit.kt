/*
 * Supplies a route table whose one entry points back to this class itself.
 */
package com.lanlatix.frame.router.demo

import com.lanlatix.frame.router.IRouterInit

class TestRouterInit: IRouterInit {
    override val routes: Map<String, Class<*>> = run {
        val map = HashMap<String, Class<*>>()
        // 通过path匹配到处理类
        map[""] = TestRouterInit::class.java
        map
    }
}
