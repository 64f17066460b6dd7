package com.example.blindhelppoints.ui.pointAction.ticket

// Maps a list index to the content type of the item at that index
fun <T> TakeTicketItemContentType(contentType: (T) -> Any?, items: List<T>): (Int) -> Any? = { contentType(items[it]) }
