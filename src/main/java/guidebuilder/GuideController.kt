package guidebuilder

/** A built guide (its pages and the layer that shows them), as the room guides name it. */
typealias GuideController = guide.GuideController

/** A built guide, under the name BigSupportShareGuide gives it. */
typealias GuideConfig = guide.GuideController
