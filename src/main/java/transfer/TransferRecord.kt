package transfer

/** Marks a view model whose state is kept across its screen's re-creation; it asks nothing of it. */
interface TransferRecord
