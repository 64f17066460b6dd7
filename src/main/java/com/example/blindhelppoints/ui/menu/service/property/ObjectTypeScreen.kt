package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CenterAlignSimpleButton
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar

/**
 * Kinds of object a point can stand for, in the index order onTypeRequires reports: 0 bus stop,
 * 1 organization, 2 plain object.
 */
private val objectKinds = listOf(R.string.bus_stop, R.string.organization, R.string.plain_object)

/**
 * Choice of the object kind. A tap reports the kind's index at once; nothing is saved here.
 */
@Composable
fun ObjectTypeScreen(
    onTypeRequires: (Int) -> Unit,
    onBack: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        SimpleTopBar(tittle = stringResource(R.string.change_type_object))

        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            itemsIndexed(objectKinds) { index, titleRes ->
                CenterAlignSimpleButton(
                    tittleButton = stringResource(titleRes),
                    onItemClick = { onTypeRequires(index) }
                )
            }
        }

        CloseButton(stringResource(R.string.back)) { onBack() }
    }
}
