package app.audio;

/**
 * A game dialog's payload; its id and players come from GamePlayersData.
 */
public class RalsatraDialogData extends app.cocos.gameflow.GamePlayersData {}
