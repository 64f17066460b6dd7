/*
 * Opens or lists map apps for a Point. openNavigation fires a generic geo intent at whatever
 * activity resolves it, showing a toast when nothing matches or anything throws. getNavigationApps
 * queries activities that answer a geo ACTION_VIEW and returns them labelled and sorted.
 * buildSpecificIntentForApp turns one chosen ResolveInfo into an intent with a package-specific
 * URI, bound to that package.
 */
package com.example.blindhelppoints.ui.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.Toast
import androidx.core.net.toUri
import com.example.blindhelppoints.ui.model.Point
import java.net.URLEncoder

fun Context.openNavigation(point: Point) {
    try {
        val encodedName = URLEncoder.encode(point.name, "UTF-8")
        // The name is URL-encoded so spaces or parentheses cannot break the query, and the
        // parenthesized part carries it as the label.
        val geoUri = "geo:0,0?q=${point.latitude},${point.longitude}($encodedName)"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(geoUri)).apply {
            // NEW_TASK lets this start an activity when the receiver is not an Activity context.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            Toast.makeText(this, "Навигационные приложения не найдены", Toast.LENGTH_LONG).show()
        }
    } catch (e: Exception) {
        Toast.makeText(this, "Не удалось открыть навигацию: ${e.message}", Toast.LENGTH_LONG)
            .show()
    }
}

fun getNavigationApps(context: Context, point: Point): List<AppInfo> {
    val packageManager = context.packageManager
    val mapIntentUri = "geo:${point.latitude},${point.longitude}".toUri()
    val mapIntent = Intent(Intent.ACTION_VIEW, mapIntentUri)
    // Flags 0 applies no filtering, and the result is empty when no activity handles the geo URI.
    val resolveInfos = packageManager.queryIntentActivities(mapIntent, 0)
    return resolveInfos.map { resolveInfo ->
        val label = getReadableAppName(resolveInfo, packageManager)
        // Sorting by the label's string gives alphabetical order by display name, after
        // getReadableAppName's overrides.
        AppInfo(resolveInfo, label, resolveInfo.loadIcon(packageManager))
    }.sortedBy { it.label.toString() }
}

@SuppressLint("DefaultLocale")
fun buildSpecificIntentForApp(context: Context, app: ResolveInfo, point: Point): Intent {
    val packageName = app.activityInfo.packageName
    val encodedName = URLEncoder.encode(point.name, "UTF-8")
    val intent = Intent(Intent.ACTION_VIEW).apply {
        data = when {
            // A prefix match, so any package beginning with this name gets the yandexmaps URI.
            packageName.startsWith("ru.yandex.yandexmaps") -> {
                "yandexmaps://show_point_on_map?lat=${point.latitude}&lon=${point.longitude}&zoom=15&no-balloon=0&desc=${point.name}".toUri()
            }

            packageName == "com.google.android.apps.mapslite" -> {
                "https://maps.google.com/?q=${point.latitude},${point.longitude}".toUri()
            }

            packageName == "com.google.android.apps.maps" -> {
                "geo:0,0?q=${point.latitude},${point.longitude}($encodedName)".toUri()
            }

            // This URI lists longitude before latitude.
            packageName == "ru.dublgis.dgismobile" -> {
                "dgis://2gis.ru/routeSearch/to/${point.longitude},${point.latitude}".toUri()
            }

            else -> {
                "geo:${point.latitude},${point.longitude}?z=16".toUri()
            }
        }
        setPackage(packageName)
        // Flags are still zero right after construction, so NEW_TASK is added here.
        if (flags == 0) {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }
    return intent
}

private fun getReadableAppName(resolveInfo: ResolveInfo, packageManager: PackageManager): String {
    val packageName = resolveInfo.activityInfo.packageName
    var label = resolveInfo.loadLabel(packageManager).toString()

    // Only these four exact package names get a fixed label; every other app keeps its system
    // label.
    when (packageName) {
        "ru.yandex.yandexmaps" -> label = "Яндекс Карты"
        "ru.yandex.yandexnavi" -> label = "Яндекс Навигатор"
        "com.google.android.apps.maps" -> label = "Google Карты"
        "ru.dublgis.dgismobile" -> label = "2ГИС"
    }

    return label
}
