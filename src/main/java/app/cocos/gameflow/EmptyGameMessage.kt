/*
 * Declares a class with no properties and no members beyond the defaults.
 */
package app.cocos.gameflow

class EmptyGameMessage
