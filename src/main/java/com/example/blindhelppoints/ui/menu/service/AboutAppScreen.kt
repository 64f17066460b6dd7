/*
 * Builds a screen that shows the app's installed version name in a card under a top bar, with a
 * button to the service menu and a close button at the bottom. It holds no state of its own and
 * hands both navigation actions to the caller through the two callbacks. The version is read from
 * the package manager each time the screen composes.
 */
package com.example.blindhelppoints.ui.menu.service

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.buttons.MenuButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar

@Composable
fun AboutAppScreen(
    onCloseButton: () -> Unit,
    navigateToServiceMenu: () -> Unit,
) {
    val context = LocalContext.current
    // Flags 0 ask only for the basic package info of the app's own package; the call is not
    // remembered, so it runs again on every recomposition.
    val version =  context.packageManager.getPackageInfo(context.packageName, 0)
    val versionName = version.versionName
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SimpleTopBar(tittle = stringResource(R.string.about_app))
        // weight(1f) lets this column take all height left over after the top bar, which pushes
        // the CloseButton below it to the bottom of the screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            Card(
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),

            ) {
                // heightIn keeps the card at least 80dp tall even when the version text is short;
                // with a single child, SpaceBetween places the text at the start.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 80.dp)
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label resource and the version name are joined by one space, so a
                    // version "1.2" appears as the label followed by " 1.2".
                    Text(
                        text = stringResource(R.string.version) + " " +versionName,
                        style = MaterialTheme.typography.headlineSmall
                    )
                }
            }
            Spacer(Modifier.height(32.dp))
            MenuButton(text = stringResource(R.string.service_menu) ) {
                navigateToServiceMenu()
            }
        }

        // The close button sits outside the weighted column, so it stays below the content.
        CloseButton {
            onCloseButton()
        }
    }
}
