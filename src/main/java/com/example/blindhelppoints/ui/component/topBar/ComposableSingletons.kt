package com.example.blindhelppoints.ui.component.topBar

import androidx.compose.runtime.Composable

// Sample content: the top bar in favorites mode with an empty list
internal val favoriteTopBarSample: @Composable () -> Unit = {
    TopBarWithState(
        "ИЗБРАННЫЕ ТРАНСПОРТЫ: 0",
        LeftButtonType.FAVORITE,
        {},
        {}
    )
}
