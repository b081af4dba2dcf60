package numberutil

/** A number as the stat events report it: its plain decimal digits. */
fun Long.format(): String = toString()
