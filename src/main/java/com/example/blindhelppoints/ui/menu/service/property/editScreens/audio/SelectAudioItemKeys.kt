/*
 * Maps a list position to the non-null key that key gives for items[index]; positions outside
 * items throw IndexOutOfBoundsException.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

private class SelectAudioItemKeys(
    private val key: (ServiceAudio) -> Any,
    private val items: List<ServiceAudio>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
