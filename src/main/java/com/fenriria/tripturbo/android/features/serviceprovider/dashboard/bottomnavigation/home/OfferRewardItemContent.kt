/*
 * Renders one offer card per lazy-list row, reading the same position from four parallel lists of
 * titles, descriptions, icons and background colours.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.fenriria.tripturbo.android.component.BoxOfferCompo

private class OfferRewardItemContent(
    private val titleList: List<String>,
    private val desText: List<String>,
    private val mainIconList: List<Painter>,
    private val bgColorList: List<Color>,
) {
    /**
     * Every list needs more than index entries; for example, with three titles, index 3 throws
     * IndexOutOfBoundsException.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        BoxOfferCompo(
            titleList[index],
            desText[index],
            mainIconList[index],
            bgColorList[index]
        )
    }
}
