package pager

/** The pager's scale-in page transformer (minimum scale, minimum alpha): the app's ScalePageTransformer. */
typealias ScaleInTransformer = app.ui.pager.ScalePageTransformer
