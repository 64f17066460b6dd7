/*
 * Shows a point's full name as three variants under a localized title.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.menu.service.model.ServicePoint

@Composable
fun LazyItemScope.ServicePointFullName(
    point: ServicePoint
) {
    // Null variants are replaced by "" before being passed, e.g. fullNameBel = null arrives as an
    // empty fullNameBel.
    FullName(
        title = stringResource(R.string.full_name),
        fullName = point.fullName ?: "",
        fullNameBel = point.fullNameBel ?: "",
        fullNameEng = point.fullNameEng ?: ""
    )
}
