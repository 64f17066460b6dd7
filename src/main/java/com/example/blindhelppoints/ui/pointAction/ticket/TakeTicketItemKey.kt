package com.example.blindhelppoints.ui.pointAction.ticket

// Maps a list index to the key of the item at that index
fun <T> TakeTicketItemKey(key: (T) -> Any?, items: List<T>): (Int) -> Any? = { key(items[it]) }
