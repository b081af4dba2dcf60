package preview

/**
 * The store's review dialogs open through the preview host's one call.
 */
typealias PreviewDialog = preview2.PreviewHost
