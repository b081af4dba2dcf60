package rankitem

/** The first three rows of the room's contribution board, shown together in one list item. */
class Top3RankItem(val ranks: List<RoomRankItem>)
