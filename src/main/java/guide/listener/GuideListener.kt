package guide.listener

import app.common.ApiError
import com.lanlatix.frame.frame.FrameEvent
import guide.referrer.GPReferrer

/**
 * GuideListener
 *
 */
interface GuideListener : FrameEvent {

    /**
     * Called when the Google advertising id could not be obtained; does nothing by default
     */
    fun onGaidError(error: ApiError) {}

    /**
     * Called with the Google advertising id; does nothing by default
     */
    fun onGaidReceived(gAid: String) {}

    /**
     * Called when the referrer could not be obtained; does nothing by default
     */
    fun onReferrerError(error: ApiError) {}

    /**
     * Called with the referrer; does nothing by default
     */
    fun onGpReferrer(gpReferrer: GPReferrer) {}
}
