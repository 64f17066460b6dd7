/*
 * Maps a list index to the content type of the item at that index.
 */
package com.example.blindhelppoints.ui.search

class SearchItemsContentTypeAt<T>(private val contentType: (T) -> Any?, private val items: List<T>)
    : (Int) -> Any? {
    override operator fun invoke(index: Int) = contentType(items[index])
}
