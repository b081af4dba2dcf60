package record

/** The invite record list's only row while nobody was invited. */
object EmptyRecordItem
