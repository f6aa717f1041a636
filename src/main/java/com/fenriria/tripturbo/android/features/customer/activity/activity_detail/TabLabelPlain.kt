/*
 * Composable tab label that draws the title at the given index in normal weight, black when the
 * pager is on that page and light grey otherwise.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.google.accompanist.pager.PagerState

internal class TabLabelPlain(
    private val list: List<String>,
    private val index: Int,
    private val pagerState: PagerState
) {
    @Composable
    operator fun invoke() {
        // An index outside the list throws IndexOutOfBoundsException.
        val title = list[index]
        val selectedColor = if (pagerState.currentPage == index)
            Color.Black
        else
            Color.LightGray
        Text(
            text = title,
            modifier = Modifier,
            color = selectedColor
        )
    }
}
