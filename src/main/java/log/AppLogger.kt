/*
 * Lets code call the app's log under the name AppLogger.
 */
package log

typealias AppLogger = Logger
