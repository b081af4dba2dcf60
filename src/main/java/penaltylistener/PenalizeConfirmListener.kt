package penaltylistener

/**
 * Called when the super admin confirms a penalty in PenalizeConfirmDialog (UserPenaltyActivity's user and room
 * penalties).
 */
interface PenalizeConfirmListener {
    fun onConfirm()
}
