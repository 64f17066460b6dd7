/*
 * Item key function that ignores its argument and always returns null.
 */
package com.example.blindhelppoints.ui.pointAction.ticket

val TakeTicketDefaultItemKey: (Any?) -> Nothing? = { null }
