package guidecomponent

/** The extra shift of a guide bubble (the framework's app.guide.Offset). */
class GuideOffset(val offset: app.guide.Offset)
