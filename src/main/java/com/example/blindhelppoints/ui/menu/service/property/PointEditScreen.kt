package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar
import com.example.blindhelppoints.ui.menu.service.model.ServicePoint

/**
 * Edit menu of a point, titled with its name: one button per editable part and a close button.
 * Holds no state; each button only calls the callback the caller passed in.
 */
@Composable
fun PointEditScreen(
    point: ServicePoint,
    onCloseButton: () -> Unit,
    onChangeDescription: () -> Unit,
    onChangeServiceType: () -> Unit,
    onChangeLocation: () -> Unit,
    onChangeAudioFile: () -> Unit,
    onChangeBusStopId: () -> Unit,
    onChangeTransportType: () -> Unit,
    onChangeOrganization: () -> Unit,
    onChangeWorkspaceId: () -> Unit,
    onDeleteInformer: () -> Unit,
    onCompositionOfGroup: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize()
    ) {
        SimpleTopBar(tittle = point.name)

        // weight(1f) gives the list only the height left after the top bar and close button, so
        // the list scrolls instead of pushing CloseButton off screen.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = PointEditLazyListLambda(
                point,
                onChangeDescription,
                onChangeServiceType,
                onChangeLocation,
                onChangeAudioFile,
                onChangeBusStopId,
                onChangeTransportType,
                onChangeOrganization,
                onChangeWorkspaceId,
                onDeleteInformer,
                onCompositionOfGroup,
            )
        )

        CloseButton(
            onClick = onCloseButton
        )
    }
}

/**
 * One menu item per action, in the order the actions are given. The point is handed on by
 * PointEditLazyListLambda; every item is shown whatever the point holds.
 */
@Suppress("UNUSED_PARAMETER")
internal fun pointEditLazyListContent(
    point: ServicePoint,
    onChangeDescription: () -> Unit,
    onChangeServiceType: () -> Unit,
    onChangeLocation: () -> Unit,
    onChangeAudioFile: () -> Unit,
    onChangeBusStopId: () -> Unit,
    onChangeTransportType: () -> Unit,
    onChangeOrganization: () -> Unit,
    onChangeWorkspaceId: () -> Unit,
    onDeleteInformer: () -> Unit,
    onCompositionOfGroup: () -> Unit,
    scope: LazyListScope,
) {
    scope.item(content = pointEditDescriptionButton(onChangeDescription))
    scope.item(content = pointEditTypeButton(onChangeServiceType))
    scope.item(content = pointEditLocationButton(onChangeLocation))
    scope.item(content = pointEditAudioButton(onChangeAudioFile))
    scope.item(content = pointEditBusStopButton(onChangeBusStopId))
    scope.item(content = pointEditTransportButton(onChangeTransportType))
    scope.item(content = pointEditCompanyButton(onChangeOrganization))
    scope.item(content = pointEditWorkspaceButton(onChangeWorkspaceId))
    scope.item(content = pointEditDeleteInformerButton(onDeleteInformer))
    scope.item(content = pointEditVolumeButton(onCompositionOfGroup))
}
