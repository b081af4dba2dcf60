package listener

/** Marks a part that follows what room members do; it asks nothing of them. */
interface MemberActionListener
