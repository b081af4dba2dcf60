/*
 * Makes AppLogger another name for log.Logger; both refer to one type.
 */
package app.log

typealias AppLogger = log.Logger
