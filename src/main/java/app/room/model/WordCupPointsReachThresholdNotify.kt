package app.room.model

/**
 * The world cup points threshold notice a global room broadcast may carry; nothing reads its fields.
 */
class WordCupPointsReachThresholdNotify
