/*
 * Shows a point's full address as three variants under a localized title.
 */
package com.example.blindhelppoints.ui.menu.service.property

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.menu.service.model.ServicePoint

@Composable
fun LazyItemScope.ServicePointFullAddress(
    point: ServicePoint
) {
    // The full address is routed through FullName; each null variant becomes "", so a point with
    // only fullAddress set passes two empty strings.
    FullName(
        title = stringResource(R.string.full_address),
        fullName = point.fullAddress ?: "",
        fullNameBel = point.fullAddressBel ?: "",
        fullNameEng = point.fullAddressEng ?: ""
    )
}
