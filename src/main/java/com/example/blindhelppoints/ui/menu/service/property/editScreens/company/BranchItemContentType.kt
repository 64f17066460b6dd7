/*
 * Looks up the item at the given list index and returns the content type that contentType gives
 * for it.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.company

public class BranchItemContentType(
  private val contentType: (Any?) -> Any?,
  private val items: List<Any>
) : Function1<Int, Any?> {
  public override operator fun invoke(index: Int): Any? {
    val item = items[index]
    return contentType(item)
  }
}
