/*
 * Holds one mutable on/off flag, off until set.
 */
package app.melbetix

class ToggleFlag {
    var enabled = false
}
