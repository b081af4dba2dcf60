package renteto

/**
 * A game dialog's state as UnoGameDataSource.gameStateLive hands it on: InitState, GamingState,
 * ExitState or EmptyState.
 */
interface DialogEvent
