/*
 * Unchecked error for an item class with no registered type; the message names the class.
 */
package com.lanlatix.frame.commonui.recycleview.adapter.multitype

class DelegateNotFoundException(clazz: Class<*>) : RuntimeException("Have you registered the ${clazz.name} type and its delegate or binder?")
