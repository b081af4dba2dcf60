package guide.manager

object GuideManager {

    /**
     * Registered guides by type
     */
    private var guideMap = mutableMapOf<String, GuideBase>()

    /**
     * Types activated before their guide was registered; shown as soon as it registers
     */
    val pendingTypes = mutableSetOf<String>()

    /**
     * Shows the guide of the given type if it is registered,
     * otherwise remembers the type until the guide registers.
     */
    fun activateGuide(guideType: String) {
        val guide = guideMap[guideType]
        if (guide != null) {
            guide.show()
            // Removed even when show() returns early because shouldShow() is true, so the
            // activation is used up either way.
            pendingTypes.remove(guideType) // handled, no longer pending
        } else { // not registered yet, remember the type
            pendingTypes.add(guideType)
        }
    }

    /**
     * close guide
     */
    fun dismissGuide(guideType: String, guideLabel: String) {
        val guide = guideMap[guideType]
        if (guide != null) {
            guide.dismissIfLabel(guideLabel)
        }
    }

    /**
     * Refreshes the registered guide of the given type
     */
    fun refreshGuide(guideType: String) {
        val guide = guideMap[guideType]
        if (guide != null) {
            guide.refresh()
        }
    }

    /**
     * Registers a guide under its type
     */
    fun registerGuide(guide: GuideBase, guideType: String) {
        // A later guide of the same type replaces the earlier one.
        guideMap[guideType] = guide
        // The type was activated before registering, show it now
        if (pendingTypes.contains(guideType)) {
            // The guide was just put in the map, so activateGuide takes the show branch and clears
            // the pending type; it cannot recurse back here.
            activateGuide(guideType)
        }
    }

    /**
     * Unregisters the guide of the given type
     */
    fun unregisterGuide(guideType: String) {
        guideMap.remove(guideType)
        pendingTypes.remove(guideType)
    }
}
