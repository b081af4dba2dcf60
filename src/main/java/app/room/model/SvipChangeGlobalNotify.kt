package app.room.model

/**
 * The SVIP change notice a global room broadcast may carry; nothing reads its fields.
 */
class SvipChangeGlobalNotify
