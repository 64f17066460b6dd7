/*
 * Holds one resolved activity together with its display label and icon.
 */
package com.example.blindhelppoints.ui.utils

import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable

data class AppInfo(
    val resolveInfo: android.content.pm.ResolveInfo,
    val label: CharSequence,
    val icon: Drawable
)
