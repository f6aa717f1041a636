/*
 * Composable tab label that draws the title at the given index in bold. It uses the primary colour
 * when the pager's current page equals that index and light grey otherwise.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight

import com.google.accompanist.pager.PagerState
import com.fenriria.tripturbo.android.R

internal class TabLabelBold(
    private val list: List<String>,
    private val index: Int,
    private val pagerState: PagerState
) {
    @Composable
    operator fun invoke() {
        // An index outside the list throws IndexOutOfBoundsException.
        val title = list[index]
        // Reading currentPage here ties the colour to the pager's live page, so the highlight
        // follows swipes.
        val selectedColor = if (pagerState.currentPage == index)
            colorResource(R.color.colorPrimary)
        else
            Color.LightGray
        Text(
            text = title,
            modifier = Modifier,
            color = selectedColor,
            fontWeight = FontWeight.Bold
        )
    }
}
