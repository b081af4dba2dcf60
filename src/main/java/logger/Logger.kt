/*
 * Lets code in package logger reach log.Logger by its name.
 */
package logger

typealias Logger = log.Logger
