/*
 * Maps a list position to a content type by applying contentType to items[index]; a position
 * outside items throws IndexOutOfBoundsException.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

private class SelectAudioItemContentTypes(
    private val contentType: (ServiceAudio) -> Any?,
    private val items: List<ServiceAudio>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
