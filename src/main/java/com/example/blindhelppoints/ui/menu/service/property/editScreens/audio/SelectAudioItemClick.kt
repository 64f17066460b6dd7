/*
 * Click handler object for one audio list cell: it logs the cell's one-based number, so index 0 is
 * logged as 1, then passes the zero-based index to onItemClick.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import android.util.Log

private class SelectAudioItemClick(
    private val index: Int,
    private val onItemClick: (Int) -> Unit
) : () -> Unit {
    override fun invoke() {
        Log.d("AudioItemPoint", "Нажатие на ячейку аудио ${index + 1}")
        onItemClick(index)
    }
}
