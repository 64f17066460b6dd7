/*
 * Renders the search result at a given index as a SearchItemPoint. A single tap passes the point's
 * MAC address to the property callback. An accessibility custom action passes the whole point to
 * the map callback.
 */
package com.example.blindhelppoints.ui.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import com.example.blindhelppoints.R
import com.example.blindhelppoints.ui.model.Point

class SearchItemsContent(
    private val items: List<Point>,
    private val onNavigateToPointProperty: (String) -> Unit,
    private val onNavigateMapButton: (Point) -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        with(lazyItemScope) {
            // The index must lie within items, or this lookup throws.
            val currentItem = items[index]
            SearchItemPoint(
                point = currentItem,
                onOneTap = remember(onNavigateToPointProperty, currentItem) {
                    {
                        onNavigateToPointProperty(currentItem.macAddress)
                    }
                },
                customActionsList =
                mutableListOf(
                    CustomAccessibilityAction(
                        label = stringResource(id = R.string.create_route_to_point),
                        action = remember(onNavigateMapButton, currentItem) {
                            {
                                onNavigateMapButton(currentItem)
                                // Returning true tells the accessibility service that the action
                                // was handled.
                                true
                            }

                        }
                    )
                )
            )
        }
    }
}
