/*
 * Draws one tile of the search bottom bar as a composable lambda whose selection state, resources
 * and font-size limits are fixed when the tile is built. Selection picks the background, icon tint
 * and label colour. Semantics are collapsed so a screen reader announces the tile only by its
 * title string. The icon is pinned to the top and the label to the bottom.
 */
package com.example.blindhelppoints.ui.search

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.blindhelppoints.ui.main.BottomItem
import com.example.blindhelppoints.ui.theme.extendedColors

/**
 * Implements a composable function type, so an instance can be passed anywhere a composable lambda
 * is expected. A changed isSelected needs a new instance.
 */
internal class SearchBottomBarItem(private val isSelected : Boolean,
                                   private val context: Context,
                                   private val item: BottomItem,
                                   private val minFontSize: TextUnit,
                                   private val maxFontSize: TextUnit
                                   ) : @Composable () -> Unit {
    companion object {
        /**
         * Adds to given clearAndSetSemantics description content, that has to be read out by screen reader.
         */
        private fun SemanticsPropertyReceiver.setItemDescription(context: Context, item: BottomItem) {
            // Reads the same titleId string the visible label shows, so spoken and shown text
            // match.
            contentDescription = context.getString(item.titleId)
        }
    }
    @Composable
    override fun invoke() {
        // Computed once here and handed to BasicText through its colour-producer lambda below.
        val color =
            if (isSelected) MaterialTheme.extendedColors.iconBarSelected
            else MaterialTheme.extendedColors.iconBarUnselected
        // With fillMaxSize, SpaceBetween places the icon at the top edge and the label at the
        // bottom edge. The Spacer keeps at least 12dp between them.
        Column (
            modifier = Modifier
                .semantics(mergeDescendants = true) { }
                .clearAndSetSemantics {
                    // clearAndSetSemantics drops the icon's and the label's own semantics and
                    // leaves this title as the tile's only description.
                    setItemDescription(context = context, item = item)
                }
                .fillMaxSize()
                .background(
                    color = if (isSelected) MaterialTheme.extendedColors.containerSelectedBar else MaterialTheme.extendedColors.containerUnselectedBar,
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(top = 12.dp, bottom = 9.dp)
                .padding(horizontal = 4.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally){
            // contentDescription is null so the icon adds nothing to what the screen reader
            // announces.
            Icon(
                painter = painterResource(id = item.iconId), contentDescription = null,
                modifier = Modifier.size(50.dp),
                tint = if (isSelected) MaterialTheme.extendedColors.iconBarSelected else MaterialTheme.extendedColors.iconBarUnselected
            )
            Spacer(Modifier.height(12.dp))
            // maxLines 1 with step-based auto-size shrinks the label between minFontSize and
            // maxFontSize so it stays on one line.
            BasicText(
                text = stringResource(id = item.titleId),
                style = MaterialTheme.typography.bodyLarge.copy(fontSize = 18.sp),
                maxLines = 1,
                autoSize = TextAutoSize.StepBased(
                    minFontSize = minFontSize, maxFontSize = maxFontSize
                ),
                color = {color}
            )
        }
    }
}
