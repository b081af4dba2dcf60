/*
 * Marker interface with no members to implement.
 */
package app.marker2

interface Marker
