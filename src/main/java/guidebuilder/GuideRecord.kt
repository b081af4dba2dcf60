package guidebuilder

import guide.GuideStore

/** Which guide labels were shown already (kept by GuideStore across runs). */
object GuideRecord {

    fun isShown(label: String): Boolean = GuideStore.isShown(label)

    fun shouldShow(label: String): Boolean = !GuideStore.isShown(label)
}
