/*
 * Single shared function object that returns null for any item; its Nothing? return type allows no
 * other value.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

private object SelectAudioItemDefaultKey : (Any?) -> Nothing?  {
    override fun invoke(item: Any?): Nothing? = null
}
