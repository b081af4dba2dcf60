/*
 * Wraps a caller-supplied string map as an ANR statistics event and adds process, device and
 * startup context at construction. The same map then serves as both the report payload returned by
 * toMap and the event's string form.
 */
package com.lanlatix.frame.apm.plugins.anr.item

import android.os.Build

import com.lanlatix.frame.apm.core.base.MonitorEvent
import com.lanlatix.frame.apm.plugins.anr.AnrReportCollect
import com.lanlatix.frame.util.AppUtil
import com.lanlatix.frame.util.ProcessNameUtil

import monitor.MapConvertible

/**
 * Desc: Anr 统计事件
 */
class AnrStat(val params: MutableMap<String,String>) : MonitorEvent(),
    MapConvertible {

    /**
     * Runs once per instance and overwrites any caller values already stored under these five
     * keys.
     */
    init {
        params["process_name"] = ProcessNameUtil.getProcessName()
        params["is_bg"] = AppUtil.isBackground().toString()
        params["api_level"] = Build.VERSION.SDK_INT.toString()
        params.put("boot_spend_time", AnrReportCollect.getDurationSinceStart().toString())
        params.put("boot_attach_time", AnrReportCollect.startTime.toString())
    }

    override fun getTitle(): String {
        return "AnrStat"
    }

    override fun toMap(): MutableMap<String, String> {
        return params
    }

    override fun toString(): String {
        return params.toString()
    }
}
