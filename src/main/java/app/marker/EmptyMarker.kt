package app.marker

/**
 * 标记接口
 */
interface EmptyMarker
