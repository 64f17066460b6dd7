/*
 * Builds a full-screen menu with a title bar, a scrolling list holding one button per
 * MenuScreenItems entry, and a close button below it. The screen holds no state of its own. Every
 * tap goes up through a callback: three entries have their own handlers, and all other entries
 * pass their route string.
 */
package com.example.blindhelppoints.ui.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.buttons.MenuButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar

@Composable
fun MenuScreen(
    onCloseButton: () -> Unit,
    onItemMenuClick: (route: String) -> Unit,
    onFavoriteClick: () -> Unit,
    onSearchClick: () -> Unit,
    onEducationClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SimpleTopBar(tittle = stringResource(R.string.menu))
        // weight(1f) gives the list only the height left over after the top bar and close button,
        // so the close button stays on screen however many entries exist.
        LazyColumn(
            modifier = Modifier
                .weight(1f),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Buttons follow the declaration order of MenuScreenItems, so adding an entry adds a
            // button.
            items(MenuScreenItems.entries.toTypedArray()) { menuItem ->
                MenuButton(
                    iconId = menuItem.iconId,
                    text = stringResource(menuItem.titleId),
                    onClick = {
                        when (menuItem) {
                            // These three entries skip onItemMenuClick, so their route is never
                            // read here. Any other entry, including a newly added one, falls
                            // through to else with its route.
                            MenuScreenItems.ScreenFavourite -> onFavoriteClick()
                            MenuScreenItems.ScreenSearch -> onSearchClick()
                            MenuScreenItems.ScreenEducation -> onEducationClick()
                            else -> onItemMenuClick(menuItem.route)
                        }
                    }
                )
            }
        }
        CloseButton(onClick = { onCloseButton() })
    }
}

@Preview
@Composable
fun MenuScreenPreview() {
    // The preview passes no-op lambdas, so taps do nothing.
    MenuScreen(
        onCloseButton = {},
        onItemMenuClick = {},
        onFavoriteClick = {},
        onSearchClick = {},
        onEducationClick = {}
    )
}
