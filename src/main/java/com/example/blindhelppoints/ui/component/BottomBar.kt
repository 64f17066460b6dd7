/*
 * Draws the app's bottom navigation bar, with one tab for each entry in the user's attribute order
 * from the settings. The current route, read from the nav controller's back stack, decides which
 * tab is highlighted. Clicking a tab navigates to its route, keeping one saved back stack per tab.
 * Two previews render the bar at normal and doubled font scale.
 */
package com.example.blindhelppoints.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.example.blindhelppoints.LocalSettings
import com.example.blindhelppoints.ui.theme.extendedColors

/**
 * Tab labels shrink from maxFontSize down to minFontSize so they stay on one line; callers can
 * widen or narrow that range.
 */
@Composable
fun BottomBar(
    bottomNavController: NavController,
    maxFontSize: TextUnit = 20.sp,
    minFontSize: TextUnit = 10.sp
) {
    // The list order sets the left-to-right order of the tabs, so reordering attributes in
    // settings reorders the bar.
    val nav = LocalSettings.current.attributesOrder.listOrder
    // The background and padding are applied before the fixed 105dp height, so the 8dp vertical
    // padding eats into those 105dp.
    NavigationBar(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .height(105.dp),
        containerColor = Color.Transparent
    ) {
        val context = LocalContext.current
        // Collecting the back stack as state makes the bar recompose after each navigation, so the
        // highlight follows the current destination.
        val backStackEntry by bottomNavController.currentBackStackEntryAsState()
        val currentRoute = backStackEntry?.destination?.route

        // A tab counts as selected only when its route string equals the current destination's
        // route exactly.
        nav.forEach { item ->
            val selected = currentRoute == item.route

            // The item's own selected flag stays false, so the highlight comes only from the
            // colors chosen inside the icon below.
            NavigationBarItem(
                selected = false,
                onClick = dropUnlessResumed {
                    // dropUnlessResumed ignores taps while the lifecycle is not RESUMED, such as
                    // during a transition, which stops rapid taps from stacking duplicate
                    // navigations.
                    bottomNavController.navigate(item.route) {
                        // Popping to the start destination with saveState keeps the back stack
                        // from growing as the user switches tabs, while each tab's state is
                        // stored.
                        popUpTo(bottomNavController.graph.findStartDestination().id) { saveState = true }
                        // launchSingleTop avoids a second copy when the tapped tab is already on
                        // top, and restoreState brings back that tab's saved state.
                        launchSingleTop = true
                        restoreState = true
                    }
                },
                icon = {
                    val iconColor = if (selected) MaterialTheme.extendedColors.iconBarSelected
                    else MaterialTheme.extendedColors.iconBarUnselected
                    val containerColor = if (selected)
                        MaterialTheme.extendedColors.containerSelectedBar
                    else
                        MaterialTheme.extendedColors.containerUnselectedBar

                    Column(
                        modifier = Modifier
                            .semantics(mergeDescendants = true) {}
                            .clearAndSetSemantics {
                                // The whole tile is read by screen readers as one node carrying
                                // the tab title, which replaces the icon and text semantics
                                // beneath it.
                                contentDescription = context.getString(item.titleId)
                            }
                            .fillMaxSize()
                            .background(containerColor, RoundedCornerShape(12.dp))
                            .padding(top = 12.dp, bottom = 9.dp)
                            .padding(horizontal = 4.dp),
                        verticalArrangement = Arrangement.SpaceBetween,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            painter = painterResource(item.iconId),
                            contentDescription = null,
                            modifier = Modifier.size(50.dp),
                            tint = if (selected) MaterialTheme.extendedColors.iconBarSelected
                            else MaterialTheme.extendedColors.iconBarUnselected
                        )

                        Spacer(Modifier.height(12.dp))

                        // Step-based auto size tries font sizes from max down to min until the
                        // title fits on one line.
                        BasicText(
                            text = stringResource(item.titleId),
                            style = MaterialTheme.typography.bodyLarge.copy(lineHeight = 18.sp),
                            maxLines = 1,
                            autoSize = TextAutoSize.StepBased(minFontSize, maxFontSize),
                            color = remember(iconColor) { ColorProducer { iconColor } }
                        )
                    }
                },
                modifier = Modifier
            )
        }
    }
}

/**
 * The "Font 2.0" preview exercises the label shrinking under large system font scaling.
 */
@Composable
@Preview(name = "Default")
@Preview(name = "Font 2.0", fontScale = 2.0f)
private fun BottomBar() {
    // A fresh controller has no destination, so currentRoute is null and no tab is highlighted.
    val controller = rememberNavController()
    BottomBar(controller)
}
