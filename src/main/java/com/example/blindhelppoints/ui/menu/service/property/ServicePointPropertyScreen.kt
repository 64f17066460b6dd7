/*
 * Renders the property screen for a service point. The ViewModel-backed entry collects the point
 * state and shows a spinner with a cancel button until the point is non-null, then hands the point
 * to the overload that takes it directly. That overload lays out a scrollable list of point
 * sections, then a complaint block whose switch reveals a solve button, then a close button.
 * SwitchCompactItem is a clickable card that uses a coloured circle to show its state. FullName
 * and FullDescription show one text in three languages, with each language label either beside its
 * value or above it.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar
import com.example.blindhelppoints.ui.menu.service.model.ServicePoint
import com.example.blindhelppoints.ui.theme.toButtonHeight

/**
 * Экран свойств точки.
 * @param model ViewModel для точки.
 * @param descriptionComplaint Описание жалобы.
 * @param onSolveComplaint Обработчик решения жалобы.
 * @param onChangeParameters Обработчик измнения параметров.
 * @param onCloseButton Обработчик нажатия на кнопку закрытия.
 */
@Composable
fun ServicePointPropertyScreen(
    model: PointPropertyViewModel = hiltViewModel(),
    descriptionComplaint: String,
    onSolveComplaint: () -> Unit,
    onChangeParameters: (ServicePoint) -> Unit,
    onCloseButton: () -> Unit,
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so the
    // screen recomposes whenever the ViewModel emits a new point or null.
    val point by model.state.collectAsStateWithLifecycle()

    // A null state shows a spinner, and the cancel button still calls onCloseButton so the user
    // can leave before a point arrives. Because point is a delegated property, Kotlin cannot
    // smart-cast it after this check, so the else branch needs the non-null assertion.
    if (point == null) {
        Column(modifier = Modifier.fillMaxSize()) {
            // weight(1f) lets the spinner box take all the height the cancel button does not use,
            // which keeps the button at the bottom.
            Box(
                Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) { CircularProgressIndicator() }
            CloseButton(
                text = stringResource(R.string.cancel),
                onClick = { onCloseButton() }
            )
        }
    } else
        ServicePointPropertyScreen(
            point = point!!,
            descriptionComplaint = descriptionComplaint,
            onSolveComplaint = onSolveComplaint,
            onChangeParameters = onChangeParameters,
            onCloseButton = onCloseButton,
        )
}

/**
 * Компонент, реализующий отрисовку свойств точки.
 * @param point Точка.
 * @param descriptionComplaint Описание жалобы.
 * @param onSolveComplaint Обработчик решения жалобы.
 * @param onChangeParameters Обработчик измнения параметров.
 * @param onCloseButton Обработчик нажатия на кнопку закрытия.
 */
@Composable
fun ServicePointPropertyScreen(
    point: ServicePoint,
    descriptionComplaint: String,
    onSolveComplaint: () -> Unit,
    onChangeParameters: (ServicePoint) -> Unit,
    onCloseButton: () -> Unit,
) {
    // This flag is local to the composable and starts as false, so the switch first shows as
    // checked (green) and the solve button is hidden. The flag is lost when this composable leaves
    // the composition.
    var solvingComplaint by remember { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxSize()) {
        SimpleTopBar(stringResource(R.string.property))
        // weight(1f) gives the list only the height that remains, so the complaint block and the
        // close button stay pinned below it while the list scrolls.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Each section is its own lazy item, in this fixed order; the divider separates the
            // first three sections from the parameters and the footer.
            item { pointHeader(point) }
            item { pointAddress(point) }
            item { pointSchedule(point) }
            item { HorizontalDivider() }
            item { pointParameters(onChangeParameters, point) }
            item { pointFooter(point) }
        }

        // animateContentSize animates this column's height change when the solve button appears or
        // disappears, instead of letting the layout jump.
        Column(modifier = Modifier.animateContentSize()
        ) {
            SimpleTopBar(stringResource(R.string.complaint))
            Column(Modifier.fillMaxWidth()
                .padding(16.dp)) {
                // The switch state is the inverse of solvingComplaint, and the callback ignores
                // the Boolean it receives and just flips the flag. For example, the first tap sets
                // solvingComplaint to true, the circle turns light grey and the solve button
                // slides in.
                SwitchCompactItem(
                    title = descriptionComplaint,
                    checked = !solvingComplaint,
                    onCheckedChange = { solvingComplaint = !solvingComplaint },
                )
            }
            // On entry the button slides up from an offset equal to its own height over 400 ms and
            // fades in over 300 ms. No exit transition is given, so AnimatedVisibility's default
            // exit applies when the switch is turned back on.
            AnimatedVisibility(
                visible = solvingComplaint,
                enter = slideInVertically(animationSpec = tween(400), initialOffsetY = { it }) + fadeIn(animationSpec = tween(300)),
            ) {
                CloseButton(
                    text = stringResource(R.string.solve_button),
                    onClick = { onSolveComplaint() }
                )
            }
        }
        // No text is passed here, so CloseButton shows its default label.
        CloseButton(onClick = { onCloseButton() })
    }
}

/**
 * Переключатель.
 * @param title Наименование состояний.
 * @param checked Состояние.
 * @param onCheckedChange Обработчик события.
 * @param enabled Признак доступности; сейчас не учитывается.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SwitchCompactItem(
    title: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true,
) {
    val textStyle = MaterialTheme.typography.headlineSmall
    val minHeight = textStyle.toButtonHeight()
    // The circle radius is the font size converted to dp at the current density and font scale;
    // for example, a 24 sp font at font scale 1 gives a 24 dp radius.
    val sizeCircle = with(LocalDensity.current) { textStyle.fontSize.toDp() * 1f }

    val dimEffect = CardDefaults.cardElevation(
        defaultElevation = 4.dp
    )

    // A click passes the negated current state to the caller, and the caller decides the new
    // state; the card keeps no state of its own.
    Card(
        onClick = { onCheckedChange(!checked) },
        elevation = dimEffect,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp, 0.dp)
                .heightIn(min = minHeight),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the title wrap onto several lines while the indicator stays at the
            // right. The line height takes sizeCircle's numeric dp value as sp, so at font scale 1
            // the line height equals the font size.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 8.dp),
                text = title,
                lineHeight = sizeCircle.value.sp,
                style = textStyle
            )
            // The canvas content has no size of its own, so its center is the point just after the
            // left padding. With sizeCircle of padding on each side, the circle of radius
            // sizeCircle fills a slot 2·sizeCircle wide, for example 48 dp for a 24 dp radius. Row
            // centres the circle vertically.
            Canvas(modifier = Modifier.padding(sizeCircle, 0.dp), onDraw = {
                drawCircle(
                    color = if (checked) Color.Green else Color.LightGray,
                    radius = sizeCircle.toPx(),
                    center = center
                )
            })
        }
    }
}

/**
 * Компонент, описывающий полное наименование.
 * @param title Титул наименования.
 * @param fullName Полное наименование на государственном.
 * @param fullNameBel Полное наименование на белорусском.
 * @param fullNameEng Полное наименование на английском.
 */
@Composable
fun FullName(
    title: String,
    fullName: String,
    fullNameBel: String,
    fullNameEng: String
) {
    // The title sits on top, followed by three rows that each pair a value with its language
    // label.
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(title, modifier = Modifier, style = MaterialTheme.typography.headlineSmall)
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) makes a long name wrap inside the space left of the label, and the label
            // stays aligned to the top right of its row.
            Text(fullName, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
            Text(stringResource(R.string.language_rus), style = MaterialTheme.typography.bodyLarge)
        }
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(fullNameBel, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
            Text(stringResource(R.string.language_bel), style = MaterialTheme.typography.bodyLarge)
        }
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(fullNameEng, modifier = Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
            Text(stringResource(R.string.language_english), style = MaterialTheme.typography.bodyLarge)
        }
    }
}

/**
 * Компонент, описывающий полное описание.
 * @param title Титул наименования.
 * @param fullName Полное описание на государственном.
 * @param fullNameBel Полное описание на белорусском.
 * @param fullNameEng Полное описание на английском.
 */
@Composable
fun FullDescription(
    title: String,
    fullName: String,
    fullNameBel: String,
    fullNameEng: String
) {
    // Each language block puts a bold label above its value with 6 dp of vertical padding, instead
    // of placing the label beside the value as FullName does. This suits longer texts.
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(title, modifier = Modifier, style = MaterialTheme.typography.headlineSmall)
        Column(Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)) {
            // The fullName value is shown under the language_rus label, then fullNameBel and
            // fullNameEng follow in the same pattern.
            Text(stringResource(R.string.language_rus), style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold))
            Text(fullName, style = MaterialTheme.typography.bodyLarge)
        }
        Column(Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)) {
            Text(stringResource(R.string.language_bel), style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold))
            Text(fullNameBel, style = MaterialTheme.typography.bodyLarge)
        }
        Column(Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)) {
            Text(stringResource(R.string.language_english), style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold))
            Text(fullNameEng, style = MaterialTheme.typography.bodyLarge)
        }
    }
}
