package headline

import headlinedata.HeadlineNotify

/** Receives the global broadcasts the headline manager hands on (HeadlineManager.addListener). */
interface HeadlineListener {
    fun onHeadlineNotify(notify: HeadlineNotify)
}
