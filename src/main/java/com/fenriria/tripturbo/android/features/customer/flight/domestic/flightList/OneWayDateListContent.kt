/*
 * Adds one clickable, centred, bold date label to a LazyListScope for each string in dateList.
 * Tapping a label writes that date into the one-way request held by the current state. It then
 * asks composeViewModel to fetch flights with that request and the current departure and arrival.
 * The label whose date equals the formatted currentDay is drawn in the primary colour, and every
 * other label is black.
 */
package com.fenriria.tripturbo.android.features.customer.flight.domestic.flightList

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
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

/**
 * uiState is a function, so each click reads the state current at tap time rather than one
 * captured when this object was built.
 */
internal class OneWayDateListContent(
    private val dateList: ArrayList<String>,
    private val uiState: () -> DomesticFlightListState,
    private val composeViewModel: IDomesticFlightListVm,
    private val currentDay: String
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyRow: LazyListScope) {
        lazyRow.items(dateList) { item ->
            Column(
                modifier = Modifier
                    .padding(2.dp)
                    .clickable {
                        // Reloads the one-way flights for the tapped date
                        val request = uiState().onWayRequest.value
                        // The date is set on the shared request object itself, so the fetch below
                        // sends the new date. If onWayRequest holds null, the safe call skips the
                        // write and the !! then throws NullPointerException.
                        request?.departureDate = item
                        composeViewModel.fetchFlightList(
                            request!!,
                            uiState().departure.value,
                            uiState().arrival.value
                        )
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = DateAndTimeUtils.dateTimeFormat(item, true) + " ",
                    color = if (DateAndTimeUtils.formatDate(currentDay) == item) colorResource(id = R.color.colorPrimary) else Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
