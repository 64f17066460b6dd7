/*
 * A closed set of four sound kinds that carry no data.
 */
package com.example.blindhelppoints.ui.home

sealed interface SoundType {
    data object Fast : SoundType
    data object Medium : SoundType
    data object Slow : SoundType
    data object Main : SoundType
}
