/*
 * Maps a list index to the non-null key of the item at that index.
 */
package com.example.blindhelppoints.ui.search

class SearchItemsKeyAt<T>(private val key: (T) -> Any, private val items: List<T>) :
    (Int) -> Any {
    override operator fun invoke(index: Int) = key(items[index])
}
