/*
 * Lists the three options for a top bar's left button, including none.
 */
package com.example.blindhelppoints.ui.component.topBar

enum class LeftButtonType {
    NONE, SEARCH, FAVORITE
}
