package events

/**
 * An event told to a SvgaDraweeController through onControllerEvent.
 */
interface ControllerEvent
