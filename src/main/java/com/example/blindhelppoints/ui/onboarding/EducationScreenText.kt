/*
 * Lists the onboarding hints in display order; EducationScreen uses each entry's position as its
 * pager page and the entry count as the page count, resolving text through stringResource.
 */
package com.example.blindhelppoints.ui.onboarding

import androidx.annotation.StringRes

import com.example.blindhelppoints.R

enum class EducationScreenText(@StringRes val text: Int) {
    HINT_1(R.string.education_screen_text_1),
    HINT_2(R.string.education_screen_text_2),
    HINT_3(R.string.education_screen_text_3),
    HINT_4(R.string.education_screen_text_4),
    HINT_5(R.string.education_screen_text_5),
    HINT_6(R.string.education_screen_text_6),
    HINT_7(R.string.education_screen_text_7),
    HINT_8(R.string.education_screen_text_8),
    HINT_9(R.string.education_screen_text_9),
    HINT_10(R.string.education_screen_text_10),
    HINT_11(R.string.education_screen_text_11),
    /**
     * The final entry is the page where the screen replaces next with done.
     */
    HINT_END(R.string.education_screen_text_end)
}
