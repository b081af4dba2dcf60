package app.marker

/**
 * 标记接口
 */
internal interface EmptyMarker
