/*
 * Lets this package name the multitype adapter without its subpackage.
 */
package com.lanlatix.frame.commonui.recycleview.adapter

typealias MultiTypeAdapter = com.lanlatix.frame.commonui.recycleview.adapter.multitype.MultiTypeAdapter
