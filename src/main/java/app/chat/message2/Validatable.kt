/*
 * Single-method contract for objects that can report whether they are valid.
 */
package app.chat.message2

interface Validatable {
    fun isValid(): Boolean
}
