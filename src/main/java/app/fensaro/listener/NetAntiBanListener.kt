/*
 * Frame event receiving the anti-ban configuration parts; setDns alone defaults to a no-op, and
 * the other three must be implemented.
 */
package app.fensaro.listener

import com.lanlatix.frame.frame.FrameEvent

interface NetAntiBanListener : FrameEvent {

    /**
     * domain:ip.
     */
    fun setDns(dnsMap: Map<String, String>) {}

    /**
     * 域名替换.
     */
    fun setHost(host: List<String>)

    /**
     * 备用域名替换.
     */
    fun setBackupHost(backupHost: List<String>)

    /**
     * 域名本地替换.
     */
    fun setReplace(replace: Map<String, String>)

}
