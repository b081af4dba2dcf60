package app.debug.overlay

/** Marker interface. */
interface OverlayMarker
