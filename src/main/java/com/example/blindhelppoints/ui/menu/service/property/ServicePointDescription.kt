/*
 * Shows a point's description as three variants under one localized title.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.menu.service.model.ServicePoint

@Composable
fun LazyItemScope.ServicePointDescription(
    point: ServicePoint
) {
    // Each null variant is replaced by an empty string before reaching FullDescription; for
    // example descriptionEng = null is passed as "" for fullNameEng.
    FullDescription(
        title = stringResource(R.string.desctription),
        fullName = point.description ?: "",
        fullNameBel = point.descriptionBel ?: "",
        fullNameEng = point.descriptionEng ?: ""
    )
}
