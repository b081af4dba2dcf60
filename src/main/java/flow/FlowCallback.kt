package flow

/** The room page that hosts the flow-light banners of the gift and car effects. */
interface FlowCallback
