/*
 * Shows a point's short name as three variants under a localized title.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.menu.service.model.ServicePoint

@Composable
fun LazyItemScope.ServicePointName(
    point: ServicePoint
) {
    // Uses the same FullName layout as the full name; null name variants are passed as empty
    // strings.
    FullName(
        title = stringResource(R.string.name),
        fullName = point.name ?: "",
        fullNameBel = point.nameBel ?: "",
        fullNameEng = point.nameEng ?: ""
    )
}
