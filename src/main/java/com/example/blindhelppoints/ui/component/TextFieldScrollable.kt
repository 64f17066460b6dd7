/*
 * Renders a full-width, multi-line outlined text field for forms. The caller owns the text and
 * receives every edit through onTextChange. Each edit also launches a coroutine that asks the
 * field's BringIntoViewRequester to scroll the field into view. The trailing clear button calls
 * the same callback with an empty string, so clearing does not request a scroll.
 */
package com.example.blindhelppoints.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.example.blindhelppoints.R
import kotlinx.coroutines.launch

/**
 * The clear icon is shared by every field. Its content description comes from a string resource,
 * so accessibility services announce the clear action instead of an unlabeled image.
 */
private val trailingIcon: @Composable (() -> Unit) = {
    Image(
        painter = painterResource(id = R.drawable.cancel_cross_filled),
        contentDescription = stringResource(id = R.string.clear_text_field_decrip)
    )
}

/**
 * Multi-line outlined field that keeps itself scrolled into view while the text grows, so the line
 * being typed stays visible inside a scrolling form. The clear icon shows for non-empty text and
 * empties the field through onTextChange.
 */
@Composable
fun AutoscrollOutlinedTextField(
    text: String,
    onTextChange: (String) -> Unit,
    label: @Composable (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    maxLines: Int = Int.MAX_VALUE,
) {
    // remember keeps one requester across recompositions, so the requester attached by the
    // modifier below is the same one that onValueChange calls.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // bringIntoView suspends, so it needs a scope tied to this composable. Jobs launched in this
    // scope are cancelled when the field leaves composition.
    val scope = rememberCoroutineScope()
    OutlinedTextField(
        value = text,
        onValueChange = {
            onTextChange(it)
            scope.launch { bringIntoViewRequester.bringIntoView() }
        },
        label = label,
        keyboardOptions = keyboardOptions,
        maxLines = maxLines,
        textStyle = MaterialTheme.typography.bodyLarge,
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = MaterialTheme.colorScheme.onSurfaceVariant,
            unfocusedTextColor = MaterialTheme.colorScheme.onSurfaceVariant,
        ),
        trailingIcon = {
            if (text.isNotEmpty()) {
                // Clearing bypasses onValueChange and updates the caller's state without
                // scrolling. Once the text is empty, the button disappears on the next
                // recomposition.
                IconButton(onClick = { onTextChange("") }) {
                    trailingIcon()
                }
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .bringIntoViewRequester(bringIntoViewRequester)
    )
}
