/*
 * Makes app.log.Logger2 another name for log.Logger, the same type.
 */
package app.log

typealias Logger2 = log.Logger
