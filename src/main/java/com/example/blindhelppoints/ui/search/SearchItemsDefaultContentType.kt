/*
 * Content-type function that returns null for any item it is given.
 */
package com.example.blindhelppoints.ui.search

object SearchItemsDefaultContentType : (Any?) -> Any? {
    override operator fun invoke(item: Any?): Any? = null

}
