/*
 * Renders one lazy-list row as an audio point. The row index selects a slot number, and that
 * slot's state entry sets the label, with null meaning unloaded. The same number is passed to the
 * click callback.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.audio

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.example.blindhelppoints.ui.menu.service.model.ServicePoint

class SelectAudioItem(
    private val items: List<Int>,
    private val listAudioState: List<String?>,
    private val loadedState: String,
    private val unloadedState: String,
    private val audioName: String,
    private val onItemClick: (Int) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Slots are zero-based in listAudioState but shown one-based, so slot 0 displays as
        // audioName plus 1.
        val number = items[index]
        val audioItem = ServicePoint(
            name = "${audioName}${number + 1}",
            actionTitle = "${if(listAudioState[number] != null) loadedState+" "+listAudioState[number] else unloadedState}"
        )
        // The lambda is kept across recompositions until the slot or the callback changes.
        val audioItemClick = remember(number, onItemClick) { { onItemClick(number) } }
        AudioItemPoint(point = audioItem, onItemClick = audioItemClick)
    }
}
