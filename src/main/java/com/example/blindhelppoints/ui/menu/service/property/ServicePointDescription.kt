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
    // Absent descriptions in any language are shown as empty strings, so FullDescription always
    // gets text.
    FullDescription(
        type = stringResource(R.string.desctription),
        belarusian = point.description ?: "",
        russian = point.descriptionBel ?: "",
        english = point.descriptionEng ?: ""
    )
}
