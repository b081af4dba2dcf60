/*
 * Declares an empty public interface with no methods in this package.
 */
package com.tencent.vod.ui;

public interface a {

}
