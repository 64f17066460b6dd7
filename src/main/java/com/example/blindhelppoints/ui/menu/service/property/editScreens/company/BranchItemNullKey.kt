package com.example.blindhelppoints.ui.menu.service.property.editScreens.company

// Gives every item the same null value.
public object BranchItemNullKey : Function1<Any?, Any?> {
  /**
   * Holds no state, so this one shared instance serves every list.
   */
  public override operator fun invoke(item: Any?): Nothing? = null
}
