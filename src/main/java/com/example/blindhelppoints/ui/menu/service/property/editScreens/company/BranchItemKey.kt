/*
 * Turns a list index into a key by passing the item at that index to key.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.company

public class BranchItemKey(
  private val key: (Any?) -> Any?,
  private val items: List<Any>
) : Function1<Int, Any?> {
  public override operator fun invoke(index: Int): Any? = key(items[index])
}
