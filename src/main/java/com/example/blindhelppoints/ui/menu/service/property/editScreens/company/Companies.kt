/*
 * Runs a two-step picker for a service point inside a local NavHost: first a company is chosen,
 * then a branch. Both routes get the same view model and the same remembered company-id state, so
 * the second route sees the first route's choice without route arguments. SelectBranchScreen draws
 * one branch-list state in one of three ways: a spinner with a cancel button, an error message, or
 * a selectable list. In the list view, a save button appears once an id is chosen, and saving
 * reports that id and then calls onNext.
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.company

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar
import com.example.blindhelppoints.ui.menu.service.model.ServicePoint

@Composable
fun Companies(
    point: ServicePoint,
    onSaveCompany: (String) -> Unit,
    onSaveBranch: (String) -> Unit,
    onDone: () -> Unit,
    onCloseButton: () -> Unit,
    model: CompaniesViewModel = hiltViewModel(),
) {
    // Seeds the shared selection from the point's existing company id. A null or blank id becomes
    // null, so later checks read it as nothing chosen. remember keeps the value across
    // recompositions, but a later change to point is not picked up.
    val selectedCompanyId = remember { mutableStateOf(point.companyId.takeIf { !it.isNullOrBlank() }) }
    val navController = rememberNavController()

    // The company list is the start route. All four transitions are the same 400 ms fade, so
    // moving forward and going back look the same.
    NavHost(
        navController = navController,
        startDestination = "select_company",
        modifier = Modifier.fillMaxSize(),
        enterTransition = { fadeIn(animationSpec = tween(400), initialAlpha = 0f) },
        exitTransition = { fadeOut(animationSpec = tween(400), targetAlpha = 0f) },
        popEnterTransition = { fadeIn(animationSpec = tween(400), initialAlpha = 0f) },
        popExitTransition = { fadeOut(animationSpec = tween(400), targetAlpha = 0f) },
    ) {
        // This route gets the selection holder itself, not its value, so writes made there are
        // what the branch route reads.
        composable("select_company") {
            CompaniesNavContent(
                viewModel = model,
                onSaveCompany = onSaveCompany,
                onSaveBranch = onSaveBranch,
                onDone = onDone,
                onCloseButton = onCloseButton,
                companiesNavController = navController,
                selectedOrganizationIdDelegate = selectedCompanyId,
            )
        }
        composable("select_branch") {
            // SelectBranchContent returns a composable body. Here that body is invoked with the
            // destination's AnimatedContentScope receiver and its back stack entry, instead of
            // being called as a composable directly.
            SelectBranchContent(
                viewModel = model,
                point = point,
                onSaveBranch = onSaveBranch,
                onSaveCompany = onSaveCompany,
                onDone = onDone,
                companiesNavController = navController,
                selectedOrganizationId = selectedCompanyId,
            )(this, it)
        }
    }
}

@Composable
fun SelectBranchScreen(
    companiesState: State<BranchesState>,
    organizationId: String?,
    onSaveBranch: (String?) -> Unit,
    onNext: () -> Unit,
    cancelFetch: () -> Unit,
    onCloseButton: () -> Unit
) {
    // Local copy of the selection, seeded once from organizationId. Because remember has no key, a
    // new organizationId on recomposition does not reset it. The holder goes to every BranchItem,
    // while the delegate on the next line reads it for the save button.
    val selectedOrganizationIdState = remember { mutableStateOf<String?>(organizationId) }
    var selectedOrganizationId by selectedOrganizationIdState
    Column(modifier = Modifier
        .fillMaxSize()
        .imePadding()) {
        SimpleTopBar(stringResource(R.string.select_branch))

        when (val state = companiesState.value) {
            BranchesState.Loading -> {
                Column(
                    modifier = Modifier.fillMaxSize()
                ) {
                    Box(modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                    // cancelFetch runs before onCloseButton, so the cancel request is issued
                    // before the screen is left.
                    CloseButton(stringResource(R.string.cancel)) {
                        cancelFetch()
                        onCloseButton()
                    }
                }
            }

            is BranchesState.Error -> {
                Column(
                    modifier = Modifier.fillMaxSize()
                ) {
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        // Shows the localized error label with the state's message on the line
                        // below it.
                        Text(
                            text = "${stringResource(R.string.error)}\n${state.message}",
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.headlineSmall,
                            modifier = Modifier
                                .fillMaxWidth()
                        )
                    }
                    // The error view offers only the close button with its default label and no
                    // retry.
                    CloseButton {
                        onCloseButton()
                    }
                }
            }

            is BranchesState.Success -> {
                val branchList = state.branchList
                Column(
                    modifier = Modifier.fillMaxSize()
                )
                {
                    LazyColumn(
                        modifier = Modifier.weight(1f),
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    )
                    {
                        // Each item receives the whole list and its own index rather than a single
                        // element, plus the shared selection holder.
                        items(branchList.size) { index ->
                            BranchItem(
                                items = branchList,
                                index = index,
                                selectedOrganizationId = selectedOrganizationIdState
                            )
                        }
                    }

                    // animateContentSize lets this column grow smoothly when the save button
                    // appears, instead of the list above jumping.
                    Column(Modifier.animateContentSize()) {
                        // Save is shown only for a non-null, non-blank selection. It slides up
                        // from one full height below over 400 ms while fading in over 300 ms.
                        AnimatedVisibility(
                            visible = !selectedOrganizationId.isNullOrBlank(),
                            enter = slideInVertically(animationSpec = tween(400)) { it } +
                                    fadeIn(animationSpec = tween(300), initialAlpha = 0f)
                        ) {
                            CloseButton(stringResource(R.string.save_button)) {
                                // The id is reported before onNext moves on. onSaveBranch accepts
                                // null, but the visibility check above keeps this click from
                                // running with a null or blank id.
                                onSaveBranch(selectedOrganizationId)
                                onNext()
                            }
                        }
                    }
                    // Back appears in the list view whether or not anything is selected, and it
                    // only closes without saving.
                    CloseButton(stringResource(R.string.back)) {
                        onCloseButton()
                    }
                }
            }
        }
    }
}
