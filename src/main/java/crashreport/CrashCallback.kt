package crashreport

/**
 * What the host hands to the crash protector when it installs it.
 */
interface CrashCallback
