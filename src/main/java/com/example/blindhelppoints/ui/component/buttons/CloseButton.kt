/*
 * Draws a full-width close button whose clicks are ignored unless the lifecycle is resumed. The
 * padded wrapper replaces the button's accessibility semantics with one node that carries the
 * label and the same guarded click. A single text style sets both the label's typography and the
 * button height.
 */
package com.example.blindhelppoints.ui.component.buttons

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.dropUnlessResumed
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.theme.toButtonHeight

@Composable
fun CloseButton(
    text: String = stringResource(R.string.close_button_text),
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    val customTextStyle = MaterialTheme.typography.headlineSmall
    val defaultButtonHeight: Dp = customTextStyle.toButtonHeight()
    // The height comes from the same style the label uses, plus 10 dp, so a style that yields 48
    // dp gives a 58 dp button.
    val topButtonHeight: Dp = defaultButtonHeight + 10.dp
    // Wrapping once here lets the visible Button and the accessibility action share one guard, so
    // clicks that arrive while the lifecycle is not at least RESUMED are dropped.
    val resumedClick = dropUnlessResumed { onClick() }
    Box(
        modifier = modifier
            .padding(
                start = 16.dp,
                top = 8.dp,
                end = 16.dp,
                bottom = 8.dp,
            )
            .clearAndSetSemantics {
                // Descendant semantics are replaced, so screen readers hear this one node, read as
                // text with a Button role, and activate the Button through it.
                contentDescription = text
                role = Role.Button
                // The semantic click is added only when enabled, because clearing semantics also
                // hides the Button's own disabled state. Returning true reports the action as
                // handled.
                if (enabled) this.onClick { resumedClick(); true }
            },
        contentAlignment = Alignment.Center,
    ) {
        Button(
            onClick = resumedClick,
            modifier = Modifier
                .height(topButtonHeight)
                .fillMaxWidth(),
            enabled = enabled,
            shape = RoundedCornerShape(12.dp),
        ) {
            // The label uses onSurface instead of the Button's default content color.
            Text(text = text, modifier = Modifier, color = MaterialTheme.colorScheme.onSurface, style = customTextStyle)
        }
    }
}
