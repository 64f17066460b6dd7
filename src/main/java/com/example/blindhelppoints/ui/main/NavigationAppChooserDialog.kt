/*
 * Shows a list of apps in a dialog: a card near the bottom of the window holding a title, a
 * scrolling list with one button per app, and a close button. A tap on an app button reports that
 * app's ResolveInfo through onAppSelected. The dialog does not dismiss itself after a pick, so
 * closing it then is the caller's job.
 */
package com.example.blindhelppoints.ui.main

import android.content.pm.ResolveInfo
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CenterAlignSimpleButton
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar
import com.example.blindhelppoints.ui.utils.AppInfo

/**
 * Lets the user pick one of several navigation apps: one button per app, then a close button.
 * Back and outside taps dismiss it like the close button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NavigationAppChooserDialog(
    apps: List<AppInfo>,
    onAppSelected: (ResolveInfo) -> Unit,
    onDismiss: () -> Unit
) {
    // usePlatformDefaultWidth = false removes the platform's default dialog width, so the Box
    // below can fill the window and place the card at its bottom.
    BasicAlertDialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Same placement as the other dialogs: a card at the bottom with 16dp side margins.
        Box(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            Card(
                colors = CardDefaults.cardColors().copy(
                    containerColor = MaterialTheme.colorScheme.surface,
                    contentColor = MaterialTheme.colorScheme.onSurfaceVariant
                )
            ) {
                Column {
                    SimpleTopBar(tittle = stringResource(R.string.open_with))
                    // The list scrolls within the space left, so the close button stays visible.
                    LazyColumn(
                        modifier = Modifier.weight(1f, false),
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // Items are built by index over apps, so an empty list shows only the
                        // title and the close button.
                        items(count = apps.size) { idx ->
                            val app = apps[idx]
                            // The button text is the label's toString(). The click passes on the
                            // app's ResolveInfo, not the AppInfo.
                            CenterAlignSimpleButton(
                                tittleButton = app.label.toString(),
                                onItemClick = { onAppSelected(app.resolveInfo) }
                            )
                        }
                    }
                    // Calls the same onDismiss as back and outside taps, so the caller handles
                    // every kind of closing in one place.
                    CloseButton(onClick = onDismiss)
                }
            }
        }
    }
}
