/*
 * Holds one composable lambda, run in a lazy list item scope, that draws the header row above the
 * nearby objects list.
 */
package com.example.blindhelppoints.ui.home

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.example.blindhelppoints.R

object ComposableSingletonsPointScreenKt {
    // List header announcing the nearby objects; marked as a heading for accessibility services
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        Row(modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)) {
            // Heading semantics sit on the Text, not the Row, so the localized label itself is the
            // heading node, while the Row only adds 8 dp side and 4 dp vertical padding.
            Text(
                text = stringResource(R.string.objects_nearby),
                modifier = Modifier.semantics { heading() },
                style = MaterialTheme.typography.headlineSmall,
            )
        }
    }
}
