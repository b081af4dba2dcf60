/*
 * Declares a title and subtitle that implementers supply as strings.
 */
package app.meta

/**
 * 描述性接口
 */
interface Described {

  fun getTitle():  String

  fun getSubtitle(): String
}
