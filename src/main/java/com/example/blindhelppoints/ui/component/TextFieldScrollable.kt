package com.example.blindhelppoints.ui.component

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.example.blindhelppoints.R

/**
 * Clear-field icon. Its content description lets screen readers announce the clear action.
 */
private val trailingIcon: @Composable (() -> Unit) = {
    Image(
        painter = painterResource(id = R.drawable.cancel_cross_filled),
        contentDescription = stringResource(id = R.string.clear_text_field_decrip)
    )
}
