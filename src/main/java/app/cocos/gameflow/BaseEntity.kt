/*
 * Empty abstract base type with no members, state or behaviour of its own.
 */
package app.cocos.gameflow

abstract class BaseEntity {

}
