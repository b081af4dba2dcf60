package roompage

import flow.FlowCallback
import seat.SeatViewProvider

/**
 * A room page (the chat and club room fragments) as its effect comps see it: the host of their
 * flow-light banners and the finder of the users' seat views.
 */
interface RoomPageHost : FlowCallback, SeatViewProvider
