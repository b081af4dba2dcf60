package guidelayout

/** The extra shift of a guide bubble (the framework's app.guide.Offset). */
class OffsetInfo(val offset: app.guide.Offset)
