/*
 * Builds one lazy list item: a MenuButton labelled with the organization string that calls
 * onChangeCompany when clicked.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.MenuButton

/**
 * The callback is passed straight through as the button's click handler, so each click runs it
 * once, unchanged.
 */
internal fun pointEditCompanyButton(
    onChangeCompany: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
    MenuButton(
        text = stringResource(R.string.organization),
        onClick = onChangeCompany,
    )
}
