package com.example.blindhelppoints.ui.menu.service.property.editScreens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import com.example.blindhelppoints.R

/**
 * Items of the floor menu in DescriptionScreen: the floors 1 to 15 (the floors the app names), then
 * an item that opens the field for typing any other floor. Every pick closes the menu.
 */
@Composable
fun ColumnScope.DescriptionScreenDropdownContent(
    floor: MutableState<Int>,
    floorMenuExpanded: MutableState<Boolean>,
    showFloorField: MutableState<Boolean>,
) {
    for (index in 1..15) {
        DropdownMenuItem(
            text = {
                Text(text = index.toString())
            },
            onClick = {
                floor.value = index
                showFloorField.value = false
                floorMenuExpanded.value = false
            }
        )
    }
    DropdownMenuItem(
        text = {
            Text(text = stringResource(R.string.enter_field))
        },
        onClick = {
            showFloorField.value = true
            floorMenuExpanded.value = false
        }
    )
}
