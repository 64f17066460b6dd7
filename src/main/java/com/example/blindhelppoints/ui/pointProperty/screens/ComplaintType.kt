/*
 * Lists the complaint categories a user can pick, each pairing a string resource and a hard-coded
 * title for display with the fixed text passed to the complaints repository.
 */
package com.example.blindhelppoints.ui.pointProperty.screens

import androidx.annotation.StringRes
import com.example.blindhelppoints.R

/**
 * typeToSend is passed as the complaint type, and for every entry except OTHER also as its
 * description.
 */
enum class ComplaintType(
    @param:StringRes val titleRes: Int,
    val title: String,
    val typeToSend: String,
) {
    POINT_UNAVAILABLE(
        titleRes = R.string.complaint_point_unavailable,
        title = "ТОЧКА НЕДОСТУПНА",
        typeToSend = "point unavailable"
    ),

    INCONVENIENT_LOCATION(
        titleRes = R.string.complaint_inconvenient_location,
        title = "ТОЧКА НЕУДОБНО РАСПОЛОЖЕНА",
        typeToSend = "the point is inconveniently located"
    ),

    WRONG_INFO(
        titleRes = R.string.complaint_wrong_info,
        title = "НЕВЕРНОЕ НАЗВАНИЕ/ОПИСАНИЕ",
        typeToSend = "incorrect name/description"
    ),

    TECHNICAL_ISSUE(
        titleRes = R.string.complaint_technical_issue,
        title = "НЕКОРРЕКТНАЯ РАБОТА",
        typeToSend = "incorrect operation"
    ),

    /**
     * The only entry whose description comes from user text rather than typeToSend.
     */
    OTHER(
        titleRes = R.string.complaint_other,
        title = "ДРУГОЕ",
        typeToSend = "other"
    ),
}
