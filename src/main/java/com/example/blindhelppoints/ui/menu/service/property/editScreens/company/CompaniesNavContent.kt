/*
 * Shows the company-selection step as one of three layouts, chosen by the view model's companies
 * state: a spinner with a cancel button while loading, an error message with a close button, or a
 * scrollable company list with next and close buttons. The selected organization id is a
 * MutableState owned by the caller and shared with every list item. The next button checks it. If
 * it is null, company and branch are saved as empty and the flow finishes. Otherwise the nested
 * navigation controller moves on to "select_branch".
 */
package com.example.blindhelppoints.ui.menu.service.property.editScreens.company

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController

import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.component.buttons.CloseButton
import com.example.blindhelppoints.ui.component.topBar.SimpleTopBar

@Composable
internal fun AnimatedContentScope.CompaniesNavContent(
    viewModel: CompaniesViewModel,
    onCloseButton: () -> Unit,
    onSaveCompany: (String) -> Unit,
    onSaveBranch: (String) -> Unit,
    onDone: () -> Unit,
    companiesNavController: NavHostController,
    selectedOrganizationIdDelegate: MutableState<String?>,
) {
    // Collection follows the lifecycle, so state updates are collected only while the screen is at
    // least started, and each new value recomposes this screen.
    val companiesState =
        viewModel.companiesState.collectAsStateWithLifecycle()
    Column(
        Modifier
            .fillMaxSize()
            .imePadding()
    ) {
        SimpleTopBar(
            tittle = stringResource(R.string.select_company),
        )
        // Reading the value into a local lets the checks below smart-cast it, which gives access
        // to state.message and state.companyList.
        val state = companiesState.value
        // A state matching none of the three branches leaves only the top bar on screen.
        if (state == CompaniesState.Loading) {
            Column(
                Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Weight 1f lets the box take all height left after the button, so the button sits
                // at the bottom and the spinner is centred above it.
                Box(
                    Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
                // The fetch is cancelled in the view model before the caller's close callback
                // runs, so leaving does not leave the load running.
                CloseButton(
                    text = stringResource(R.string.cancel),
                    onClick = {
                        viewModel.cancelFetch()
                        onCloseButton()
                    },
                )
            }
        } else if (state is CompaniesState.Error) {
            Column(
                Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Box(
                    Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    // The localized error label and the state's message are shown on separate
                    // lines.
                    Text(
                        modifier = Modifier
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineSmall,
                        text = stringResource(R.string.error) + "\n${state.message}",
                    )
                }
                // No text is passed here, so the button's default label is used.
                CloseButton(
                    onClick = {
                        onCloseButton()
                    },
                )
            }
        } else if (state is CompaniesState.Success) {
            Column(
                Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                LazyColumn(
                    modifier = Modifier
                        .weight(1f),
                    contentPadding = PaddingValues(
                        horizontal = 16.dp,
                        vertical = 8.dp
                    ),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Each item gets the whole list plus its index and the shared selection state;
                    // CompanyItemContent returns a lambda that is called right away with this item
                    // scope and the index.
                    items(state.companyList.size) { index ->
                        CompanyItemContent(
                            state.companyList,
                            selectedOrganizationId = selectedOrganizationIdDelegate,
                        )(this, index)
                    }
                }
                CloseButton(
                    text = stringResource(R.string.next),
                    onClick = {
                        // Without a chosen company the selection is cleared and the flow ends
                        if (selectedOrganizationIdDelegate.value == null) {
                            // Both save callbacks get an empty string, and onDone runs only after
                            // both have been called.
                            onSaveCompany("")
                            onSaveBranch("")
                            onDone()
                        } else {
                            // Navigation goes through the nested companies controller, not an
                            // outer one.
                            companiesNavController.navigate("select_branch")
                        }
                    },
                )
                // This button closes without calling either save callback.
                CloseButton(
                    onClick = {
                        onCloseButton()
                    },
                )
            }
        }
    }
}
