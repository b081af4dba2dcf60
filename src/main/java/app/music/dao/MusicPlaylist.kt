/*
 * Playlist contract over MusicItem: add or remove items singly or in bulk, play one, list all.
 */
package app.music.dao

import app.music.model.MusicItem

interface MusicPlaylist {
    fun addItem(item: MusicItem)
    fun addItems(items: List<MusicItem>)
    fun removeItem(item: MusicItem)
    fun removeItems(items: List<MusicItem>)
    fun playItem(item: MusicItem)
    fun getItems(): List<MusicItem>
}
