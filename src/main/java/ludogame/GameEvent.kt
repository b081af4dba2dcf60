package ludogame

/** An event the ludo board sends to the room (LudoViewModel.onGameEvent). */
open class GameEvent
