/*
 * Draws a bar of sort buttons and writes the chosen sort order to the settings view model. The
 * buttons are signal, floor and time, and the floor button appears only on the Object tab.
 * `sortType` is read from the view model's state flow, and every state change recomposes all
 * buttons. Tapping a button either reverses its direction or switches sorting to its own kind.
 * Each button draws its own selected look and accessibility state, because every
 * `NavigationBarItem` is passed `selected = false`.
 */
package com.example.blindhelppoints.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.blindhelppoints.LocalSettings
import com.example.blindhelppoints.LocalSettingsViewModel
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.main.BottomItem
import com.example.blindhelppoints.ui.menu.settings.model.AppTheme
import com.example.blindhelppoints.ui.menu.settings.model.SortTypeValue
import com.example.blindhelppoints.ui.theme.extendedColors

/**
 * `maxFontSize` and `minFontSize` bound the step-based auto sizing of every button label, so a
 * long localized title shrinks toward `minFontSize` instead of wrapping.
 */
@Composable
fun SortBar(
    currentBar: BottomItem,
    maxFontSize: TextUnit = 32.sp,
    minFontSize: TextUnit = 10.sp
) {
    // The view model and settings come from composition locals, so a caller must provide both
    // above this composable; `settings` is read here only for its theme.
    val viewModel = LocalSettingsViewModel.current
    val settings = LocalSettings.current
    // While the lifecycle is below STARTED the flow is not collected. Each new value recomposes
    // the bar, so labels, colours and the click branches all read the latest `sortType`.
    val sortType by viewModel.sortType.collectAsStateWithLifecycle()
    // The two direction words are resolved once and appended to each button's spoken description,
    // so a screen reader hears both the sort kind and its direction.
    val decrease = stringResource(R.string.decrease)
    val increase = stringResource(R.string.increase)

    // Floor sorting exists only on the Object tab; elsewhere fall back to signal sorting.
    LaunchedEffect(currentBar) {
        // The effect is keyed on `currentBar` only, so this check runs on the first composition
        // and on each tab change, not on every sort change. For example, moving from Object with
        // FLOOR_INCREASE to Transport resets the order to SIGNAL_DECREASE.
        if (currentBar != BottomItem.Object && (sortType == SortTypeValue.FLOOR_INCREASE || sortType == SortTypeValue.FLOOR_DECREASE)) {
            viewModel.changeSortType(SortTypeValue.SIGNAL_DECREASE)
        }
    }

    // The container is transparent so the background modifier colours the bar, and the fixed 105
    // dp height leaves room for the auto-sized labels.
    NavigationBar(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .height(105.dp),
        containerColor = Color.Transparent
    ) {
        // Signal button: a tap while SIGNAL_DECREASE switches to SIGNAL_INCREASE. Any other state,
        // including another sort kind, goes to SIGNAL_DECREASE.
        NavigationBarItem(
            modifier = Modifier,
            selected = false,
            onClick = {
                if (sortType == SortTypeValue.SIGNAL_DECREASE) {
                    viewModel.changeSortType(SortTypeValue.SIGNAL_INCREASE)
                } else {
                    viewModel.changeSortType(SortTypeValue.SIGNAL_DECREASE)
                }
            },
            icon = {
                val selected = sortType == SortTypeValue.SIGNAL_DECREASE ||
                        sortType == SortTypeValue.SIGNAL_INCREASE
                val text = stringResource(
                    if (sortType == SortTypeValue.SIGNAL_INCREASE) {
                        // The label shows the increase title only when that order is active.
                        // Otherwise, even when signal sorting is not active, it shows the decrease
                        // title, which is the order a tap from another sort kind selects.
                        SortTypeValue.SIGNAL_INCREASE.titleRes
                    } else {
                        SortTypeValue.SIGNAL_DECREASE.titleRes
                    }
                )
                val color = if (selected) MaterialTheme.extendedColors.iconBarSelected
                else MaterialTheme.extendedColors.iconBarUnselected

                Box(
                    modifier = Modifier
                        .semantics(true) {}
                        .clearAndSetSemantics {
                            // `semantics(true)` makes the box one focusable node.
                            // `clearAndSetSemantics` then replaces the text's own semantics with
                            // this single description, such as title plus `increase` for
                            // SIGNAL_INCREASE and title plus `decrease` otherwise.
                            contentDescription = text + if (sortType == SortTypeValue.SIGNAL_INCREASE) {
                                increase
                            } else {
                                decrease
                            }
                            // Selection is spoken through these radio-button semantics and shown
                            // by the box background, not through the item's `selected` flag.
                            this.selected = selected
                            role = Role.RadioButton
                        }
                        .fillMaxSize()
                        .background(
                            color = if (selected) MaterialTheme.extendedColors.containerSelectedBar
                            else if (settings.theme == AppTheme.EXTRA_LIGHT || settings.theme == AppTheme.EXTRA_DARK)
                                Color(0xFF01EFEF)
                            else MaterialTheme.extendedColors.containerUnselectedBar,
                            shape = RoundedCornerShape(12.dp)
                        )
                        .padding(horizontal = 4.dp, vertical = 8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The text colour is passed as a lambda returning `color`, and
                    // `TextAutoSize.StepBased` picks the largest step between min and max that
                    // fits on one line.
                    BasicText(
                        text = text,
                        autoSize = TextAutoSize.StepBased(minFontSize, maxFontSize),
                        style = MaterialTheme.typography.bodyLarge,
                        maxLines = 1,
                        color = { color }
                    )
                }
            }
        )
        // The floor button is composed only on the Object tab, which matches the reset in the
        // effect above, so a floor order cannot stay active while its button is hidden.
        if (currentBar == BottomItem.Object) {
            // Floor button: only FLOOR_INCREASE flips to FLOOR_DECREASE. Every other state,
            // including FLOOR_DECREASE and other sort kinds, selects FLOOR_INCREASE.
            NavigationBarItem(
                modifier = Modifier,
                selected = false,
                onClick = {
                    if (sortType == SortTypeValue.FLOOR_INCREASE) {
                        viewModel.changeSortType(SortTypeValue.FLOOR_DECREASE)
                    } else {
                        viewModel.changeSortType(SortTypeValue.FLOOR_INCREASE)
                    }
                },
                icon = {
                    val selected = sortType == SortTypeValue.FLOOR_INCREASE ||
                            sortType == SortTypeValue.FLOOR_DECREASE
                    val text = stringResource(
                        if (sortType == SortTypeValue.FLOOR_DECREASE) {
                            // Unlike the signal button, the default label here is the increase
                            // title, and only FLOOR_DECREASE shows the decrease one. This matches
                            // the order a tap from another kind selects.
                            SortTypeValue.FLOOR_DECREASE.titleRes
                        } else {
                            SortTypeValue.FLOOR_INCREASE.titleRes
                        }
                    )
                    val color = if (selected) MaterialTheme.extendedColors.iconBarSelected
                    else MaterialTheme.extendedColors.iconBarUnselected

                    Box(
                        modifier = Modifier
                            .semantics(true) {}
                            .clearAndSetSemantics {
                                // The direction word follows the label rule above: `increase` for
                                // every state except FLOOR_DECREASE, so an unselected floor button
                                // announces the increasing order a tap would pick.
                                contentDescription = text + if (sortType != SortTypeValue.FLOOR_DECREASE) {
                                    increase
                                } else {
                                    decrease
                                }
                                this.selected = selected
                                role = Role.RadioButton
                            }
                            .fillMaxSize()
                            .background(
                                color = if (selected) MaterialTheme.extendedColors.containerSelectedBar
                                else MaterialTheme.extendedColors.containerUnselectedBar,
                                shape = RoundedCornerShape(12.dp)
                            )
                            .padding(horizontal = 4.dp, vertical = 8.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        BasicText(
                            text = text,
                            autoSize = TextAutoSize.StepBased(minFontSize, maxFontSize),
                            style = MaterialTheme.typography.bodyLarge,
                            maxLines = 1,
                            color = { color }
                        )
                    }
                }
            )
        }
        // Time button: it uses the same rule as floor, where only TIME_INCREASE flips to
        // TIME_DECREASE and any other state selects TIME_INCREASE.
        NavigationBarItem(
            modifier = Modifier,
            selected = false,
            onClick = {
                if (sortType == SortTypeValue.TIME_INCREASE) {
                    viewModel.changeSortType(SortTypeValue.TIME_DECREASE)
                } else {
                    viewModel.changeSortType(SortTypeValue.TIME_INCREASE)
                }
            },
            icon = {
                val selected = sortType == SortTypeValue.TIME_INCREASE ||
                        sortType == SortTypeValue.TIME_DECREASE
                val text = stringResource(
                    if (sortType == SortTypeValue.TIME_DECREASE) {
                        SortTypeValue.TIME_DECREASE.titleRes
                    } else {
                        SortTypeValue.TIME_INCREASE.titleRes
                    }
                )
                val color = if (selected) MaterialTheme.extendedColors.iconBarSelected
                else MaterialTheme.extendedColors.iconBarUnselected

                Box(
                    modifier = Modifier
                        .semantics(true) {}
                        .clearAndSetSemantics {
                            // The spoken direction is `decrease` only for TIME_DECREASE, matching
                            // the label, which shows the decrease title only in that state.
                            contentDescription = text + if (sortType != SortTypeValue.TIME_DECREASE) {
                                increase
                            } else {
                                decrease
                            }
                            this.selected = selected
                            role = Role.RadioButton
                        }
                        .fillMaxSize()
                        .background(
                            color = if (selected) MaterialTheme.extendedColors.containerSelectedBar
                            else if (settings.theme == AppTheme.EXTRA_LIGHT || settings.theme == AppTheme.EXTRA_DARK)
                                Color(0xFFFFEB03)
                            else MaterialTheme.extendedColors.containerUnselectedBar,
                            shape = RoundedCornerShape(12.dp)
                        )
                        .padding(horizontal = 4.dp, vertical = 8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    BasicText(
                        text = text,
                        autoSize = TextAutoSize.StepBased(minFontSize, maxFontSize),
                        style = MaterialTheme.typography.bodyLarge,
                        maxLines = 1,
                        color = { color }
                    )
                }
            }
        )
    }
}

@Preview
@Composable
private fun BottomBar() {
    // The preview uses the Transport tab, so only the signal and time buttons are drawn.
    SortBar(
        currentBar = BottomItem.Transport
    )
}
