/*
 * Lets code in package logging reach log.Logger by its name.
 */
package logging

typealias Logger = log.Logger
