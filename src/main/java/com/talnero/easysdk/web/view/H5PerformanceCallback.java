/*
 * Declares a one-method callback that receives a performance payload string.
 */
package com.talnero.easysdk.web.view;

public interface H5PerformanceCallback {
    void onH5Performance(String tmpObj);
}
