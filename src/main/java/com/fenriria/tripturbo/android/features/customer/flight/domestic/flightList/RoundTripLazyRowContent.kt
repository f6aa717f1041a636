/*
 * Fills a horizontal lazy list with one clickable column per entry in `dateList`. Each column
 * shows the formatted date and gets its own `RoundTripDateClick`, built with the shared state
 * supplier and view model. A date is drawn in the primary color only when it matches `currentDay`.
 * `invoke` is meant to be passed as the content lambda of a lazy row.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.utils.DateAndTimeUtils

class RoundTripLazyRowContent(
    private val dateList: ArrayList<String>,
    private val uiState: () -> DomesticFlightListState,
    private val composeViewModel: IDomesticFlightListVm,
    private val currentDay: String
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyListScope: LazyListScope) {
        // Item `i` runs from 0 to `dateList.size - 1`; an empty list adds no items.
        lazyListScope.items(count = dateList.size, itemContent = { i ->
            val tempDate = dateList[i]

            Column(
                modifier = Modifier.padding(2.dp).clickable(
                    onClick = RoundTripDateClick(
                        uiState = uiState,
                        date = tempDate,
                        composeViewModel = composeViewModel
                    )
                ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The trailing space pads the label. The highlight test compares
                // `formatDate(currentDay)` with the raw list entry. It only matches if `dateList`
                // holds dates in that same format.
                Text(
                    DateAndTimeUtils.dateTimeFormat(tempDate, true) + " ",
                    modifier = Modifier,
                    // Highlight the currently selected day
                    color = if (DateAndTimeUtils.formatDate(currentDay) == tempDate) colorResource(id = R.color.colorPrimary) else Color.Black,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Bold,
                    fontSize = 14.sp
                )
            }
        })
    }
}
