/*
 * Defines a class with no fields, members or behaviour of its own.
 */
package app.cocos.gameflow

class EmptyData {

}
