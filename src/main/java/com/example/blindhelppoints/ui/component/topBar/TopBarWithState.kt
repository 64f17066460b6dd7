/*
 * Draws a screen header: one row holding an optional left action button (search or favourite
 * icon), a centred title and a menu button, followed by a spacer and a thick divider. Both buttons
 * and their icons are sized from the headline font size, so they grow with the user's text
 * scaling. Each click callback is wrapped by dropUnlessResumed once, and that same wrapper serves
 * both touch clicks and the accessibility click action. The preview stacks all three left-button
 * variants.
 */
package com.example.blindhelppoints.ui.component.topBar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.dropUnlessResumed
import com.example.blindhelppoints.LocalSettings
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.menu.settings.model.AppTheme
import com.example.blindhelppoints.ui.theme.MyAppTheme

/**
 * The type argument decides whether a left button exists and which icon and label it uses; the
 * menu button is always drawn. Callbacks are only run through dropUnlessResumed, so taps arriving
 * while the lifecycle is not resumed are dropped.
 */
@Composable
fun TopBarWithState(
    tittle: String,
    type: LeftButtonType = LeftButtonType.NONE,
    onActionButtonClick: () -> Unit,
    onMenuClick: () -> Unit,
) {
    val context = LocalContext.current
    val textStyle = MaterialTheme.typography.headlineSmall
    // Converting the sp font size to dp follows the current font scale, so for example 24sp at
    // scale 1 gives a 60dp button and roughly twice that at scale 2.
    val parentButtonSize = with(LocalDensity.current) {
        textStyle.fontSize.toDp() * 2.5f
    }
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(vertical = 8.dp),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With NONE no left button is emitted, so the weighted title takes that space and is
            // centred between the padding and the menu button, not across the full width.
            if (type != LeftButtonType.NONE) {
                // Wrapping once and reusing the lambda keeps touch and screen-reader activation on
                // the same resumed-only path.
                val actionClick = dropUnlessResumed { onActionButtonClick() }
                IconButton(
                    onClick = actionClick,
                    modifier = Modifier
                        .size(parentButtonSize)
                        .clearAndSetSemantics {
                            contentDescription = when (type) {
                                // This branch only satisfies the exhaustive when; the surrounding
                                // if already excludes NONE.
                                LeftButtonType.NONE -> ""
                                LeftButtonType.SEARCH -> context.getString(R.string.search)
                                LeftButtonType.FAVORITE -> context.getString(R.string.favourite)
                            }
                            role = Role.Button
                            // Returning true reports the accessibility click as handled.
                            onClick { actionClick(); true }
                        },
                ) {
                    // The icon is chosen by the same type as the label above, so the visible icon
                    // and the spoken name stay in step.
                    when (type) {
                        LeftButtonType.NONE -> { }
                        LeftButtonType.SEARCH ->
                            Icon(
                                imageVector = Icons.Filled.Search,
                                contentDescription = stringResource(R.string.search),
                                modifier = Modifier.size(parentButtonSize),
                                tint = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        LeftButtonType.FAVORITE ->
                            Icon(
                                imageVector = Icons.Filled.Favorite,
                                contentDescription = stringResource(R.string.favourite),
                                modifier = Modifier.size(parentButtonSize),
                                // High-contrast themes get a fixed accent colour
                                tint = if (LocalSettings.current.theme == AppTheme.EXTRA_LIGHT ||
                                    LocalSettings.current.theme == AppTheme.EXTRA_DARK
                                ) {
                                    Color(0xFFF28CB2)
                                } else {
                                    MaterialTheme.colorScheme.onSurfaceVariant
                                }
                            )
                    }
                }
            }

            Text(
                text = tittle,
                modifier = Modifier
                    .weight(1f)
                    .semantics(mergeDescendants = false) {
                        stateDescription = if (type == LeftButtonType.SEARCH) "Избранное" else ""
                        // Assertive makes screen readers announce a changed title immediately,
                        // interrupting current speech.
                        liveRegion = LiveRegionMode.Assertive
                    },
                textAlign = TextAlign.Center,
                fontSize = textStyle.fontSize,
                style = textStyle,
            )

            val menuClick = dropUnlessResumed { onMenuClick() }
            IconButton(
                onClick = menuClick,
                modifier = Modifier
                    .size(parentButtonSize)
                    .clearAndSetSemantics {
                        contentDescription = context.getString(R.string.menu)
                        role = Role.Button
                        onClick { menuClick(); true }
                    },
            ) {
                Icon(
                    imageVector = Icons.Filled.Menu,
                    contentDescription = stringResource(R.string.menu),
                    modifier = Modifier.size(parentButtonSize),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }

        // The gap and the 3dp divider in the onSurfaceVariant colour separate the header from the
        // content below.
        Spacer(Modifier.height(16.dp))
        HorizontalDivider(
            thickness = 3.dp,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

@PreviewNavigationArrows
@PreviewFontSizes
@PreviewCT
@PreviewTextScaling
@Composable
private fun TBPrev() {
    // Wrapping in the app theme lets MaterialTheme typography and colours, which size and tint the
    // bar, resolve as in the running app.
    MyAppTheme {
        Column(
        ) {
            // Renders FAVORITE, SEARCH and the default NONE in turn so each left-button variant
            // can be compared.
            TopBarWithState(
                tittle = "Поиск",
                type = LeftButtonType.FAVORITE,
                onActionButtonClick = {},
                onMenuClick = {}
            )
            Spacer(Modifier.height(32.dp))
            TopBarWithState(
                tittle = "Поиск",
                type = LeftButtonType.SEARCH,
                onActionButtonClick = {},
                onMenuClick = {}
            )
            Spacer(Modifier.height(32.dp))
            TopBarWithState(
                tittle = "Поиск",
                onActionButtonClick = {},
                onMenuClick = {}
            )
        }
    }
}
